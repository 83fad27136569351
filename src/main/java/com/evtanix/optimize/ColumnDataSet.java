package com.evtanix.optimize;

import java.util.ArrayList;

/**
 * The rows a draggable column table shows: the field id and header name of each column, and the
 * cell texts and colours of the rows from startRow on, out of the list's total.
 */
public class ColumnDataSet
{
	public final int id;
	public String[] headerNames;
	/** How the rows are drawn: 1 quote rows, 2 trade rows. */
	public int displayType = 1;
	/** Rows before the data in a group's list, which a row's position counts. */
	public int positionOffset;
	private final int[] columnIds;
	private ArrayList<Integer> specialColumnIndexes = new ArrayList<Integer>();
	private String[][] values = new String[0][];
	private int[][] colors = new int[0][];
	private int[] rowFlags = new int[0];
	private int startRow;
	private int totalRowCount;

	public ColumnDataSet(int id, int[] ids, String[] titles)
	{
		this.id = id;
		this.columnIds = ids == null ? new int[0] : ids;
		this.headerNames = titles;
	}

	/**
	 * Takes the packet's rows, which start at startRow of the list. A row's flag is 1 when its stock
	 * (code in field 4, market in 34338) is one of the user's self-selected stocks.
	 */
	public void setData(ArrayPacket packet, int startRow)
	{
		int rows = packet.getRowCount();
		String[][] newValues = new String[rows][columnIds.length];
		int[][] newColors = new int[rows][columnIds.length];
		for (int column = 0; column < columnIds.length; column++)
		{
			String[] texts = packet.getColumnData(columnIds[column]);
			int[] columnColors = packet.getColumnColors(columnIds[column]);
			for (int row = 0; texts != null && row < rows; row++)
			{
				newValues[row][column] = texts[row];
				newColors[row][column] = columnColors == null ? 0 : columnColors[row];
			}
		}
		String[] codes = packet.getColumnData(4);
		String[] markets = packet.getColumnData(34338);
		int[] flags = new int[rows];
		for (int row = 0; codes != null && row < rows; row++)
		{
			flags[row] = MiddlewareProxy.isSameStock(codes[row], markets == null ? null : markets[row]) ? 1 : 0;
		}
		values = newValues;
		colors = newColors;
		rowFlags = flags;
		this.startRow = startRow;
		totalRowCount = packet.getTotalRowCount();
	}

	/** The text of the given row in the column with the given field id, or null. */
	public String getValue(int row, int columnId)
	{
		for (int column = 0; column < columnIds.length; column++)
		{
			if (columnIds[column] == columnId)
			{
				return row >= 0 && row < values.length ? values[row][column] : null;
			}
		}
		return null;
	}

	public String[][] getValues()
	{
		return values;
	}

	public int[][] getColors()
	{
		return colors;
	}

	public int getRowFlag(int row)
	{
		return row >= 0 && row < rowFlags.length ? rowFlags[row] : 0;
	}

	public int getRowCount()
	{
		return values.length;
	}

	public int getTotalRowCount()
	{
		return totalRowCount;
	}

	public int getStartRow()
	{
		return startRow;
	}

	public int[] getColumnIds()
	{
		return columnIds;
	}

	public void setHeaderNames(String[] names)
	{
		headerNames = names;
	}

	/** The header is drawn apart from the rows, so it takes no line of the list. */
	public int getHeaderLineCount()
	{
		return 0;
	}

	/** The columns (by index) of the stock's code and market, which a row keeps but doesn't show as cells. */
	public ArrayList<Integer> getSpecialColumnIndexes()
	{
		return specialColumnIndexes;
	}

	public void setSpecialColumnIndexes(ArrayList<Integer> indexes)
	{
		specialColumnIndexes = indexes;
	}
}
