package com.evtanix.optimize;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A table reply: columns of cell texts and colours keyed by field id, with the header names, the
 * row count of this page, the total row count, and extra typed values by id.
 */
public class ArrayPacket extends DataPacket
{
	private final int rowCount;
	private final int totalRowCount;
	private final List<Integer> columnIds = new ArrayList<Integer>();
	private final List<String> columnNames = new ArrayList<String>();
	private final SparseArray<String[]> columns = new SparseArray<String[]>();
	private final SparseArray<int[]> colors = new SparseArray<int[]>();
	private final SparseIntArray extraTypes = new SparseIntArray();
	private final SparseArray<Object> extraValues = new SparseArray<Object>();

	public ArrayPacket(int frameId, int pageId, int instanceId, int rowCount, int totalRowCount)
	{
		super(frameId, pageId, instanceId);
		this.rowCount = rowCount;
		this.totalRowCount = totalRowCount;
	}

	public void addColumn(int id, String name, String[] values, int[] columnColors)
	{
		columnIds.add(id);
		columnNames.add(name);
		columns.put(id, values);
		colors.put(id, columnColors);
	}

	public void putExtra(int id, int type, Object value)
	{
		extraTypes.put(id, type);
		extraValues.put(id, value);
	}

	public int getRowCount()
	{
		return rowCount;
	}

	/** The rows the whole list has, of which this packet carries getRowCount(). */
	public int getTotalRowCount()
	{
		return totalRowCount;
	}

	public int getColumnCount()
	{
		return columnIds.size();
	}

	/** The cells of the column with the given field id, or null when the reply has none. */
	public String[] getColumnData(int id)
	{
		return columns.get(id);
	}

	/** The cell colours of the column with the given field id, or null when the reply has none. */
	public int[] getColumnColors(int id)
	{
		return colors.get(id);
	}

	public int[] getColumnIds()
	{
		int[] ids = new int[columnIds.size()];
		for (int i = 0; i < ids.length; i++)
		{
			ids[i] = columnIds.get(i);
		}
		return ids;
	}

	public String[] getColumnNames()
	{
		return columnNames.toArray(new String[columnNames.size()]);
	}

	/** The type of the extra value with the given id (0 when there is none). */
	public int getDataType(int id)
	{
		return extraTypes.get(id);
	}

	public Object getExtraValue(int id)
	{
		return extraValues.get(id);
	}

	/** A packet with the same columns and extras, which later changes to this one don't reach. */
	public ArrayPacket copy()
	{
		ArrayPacket copy = new ArrayPacket(getFrameId(), getPageId(), getInstanceId(), rowCount, totalRowCount);
		for (int i = 0; i < columnIds.size(); i++)
		{
			int id = columnIds.get(i);
			String[] values = columns.get(id);
			int[] columnColors = colors.get(id);
			copy.addColumn(id, columnNames.get(i), values == null ? null : values.clone(),
					columnColors == null ? null : columnColors.clone());
		}
		for (int i = 0; i < extraTypes.size(); i++)
		{
			copy.putExtra(extraTypes.keyAt(i), extraTypes.valueAt(i), extraValues.get(extraTypes.keyAt(i)));
		}
		return copy;
	}
}
