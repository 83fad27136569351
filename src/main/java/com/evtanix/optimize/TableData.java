package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a server table, each a value by column id; a page hands one row on to the next page as
 * a type-6 parameter.
 */
public class TableData
{
	private final int[] ids;
	public final List<String[]> rows = new ArrayList<String[]>();

	public TableData(ArrayPacket table)
	{
		ids = table.getColumnIds();
		for (int row = 0; row < table.getRowCount(); row++)
		{
			String[] values = new String[ids.length];
			for (int i = 0; i < ids.length; i++)
			{
				values[i] = table.getColumnData(ids[i])[row];
			}
			rows.add(values);
		}
	}

	private TableData(int[] ids, String[] row)
	{
		this.ids = ids;
		rows.add(row);
	}

	/** The row as a table of its own. */
	public TableData getRow(int row)
	{
		return new TableData(ids, rows.get(row));
	}

	/** The value of the column, or null where the table has no such row or column. */
	public String getValue(int row, int id)
	{
		if (row < 0 || row >= rows.size())
		{
			return null;
		}
		for (int i = 0; i < ids.length; i++)
		{
			if (ids[i] == id)
			{
				return rows.get(row)[i];
			}
		}
		return null;
	}
}
