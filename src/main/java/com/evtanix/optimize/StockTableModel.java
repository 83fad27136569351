package com.evtanix.optimize;

/**
 * A quote table as a page keeps it: the field id of each column, the cell texts and colours by row
 * and column, the rows it holds and the rows the whole list has.
 */
public class StockTableModel
{
	public int[] columnIds;
	public int rowCount;
	public int totalRowCount;
	/** The columns the packet carried. */
	public int cols;
	public String[][] values;
	public int[][] colors;

	/** The text of the given row in the column with the given field id, or null when there is none. */
	public String getValue(int row, int columnId)
	{
		int column = indexOf(columnId);
		return column < 0 || row < 0 || row >= rowCount ? null : values[row][column];
	}

	/** The colour of the given row in the column with the given field id, or 0 when there is none. */
	public int getColor(int row, int columnId)
	{
		int column = indexOf(columnId);
		return column < 0 || row < 0 || row >= rowCount ? 0 : colors[row][column];
	}

	/** The packet's columns with the given field ids, in that order; a column it lacks stays empty. */
	public static StockTableModel fromPacket(ArrayPacket packet, int[] ids)
	{
		StockTableModel model = new StockTableModel();
		model.columnIds = ids;
		model.rowCount = packet.getRowCount();
		model.totalRowCount = packet.getTotalRowCount();
		model.cols = packet.getColumnCount();
		model.values = new String[model.rowCount][ids.length];
		model.colors = new int[model.rowCount][ids.length];
		for (int column = 0; column < ids.length; column++)
		{
			String[] texts = packet.getColumnData(ids[column]);
			int[] columnColors = packet.getColumnColors(ids[column]);
			for (int row = 0; texts != null && row < model.rowCount; row++)
			{
				model.values[row][column] = texts[row];
				model.colors[row][column] = columnColors == null ? 0 : columnColors[row];
			}
		}
		return model;
	}

	private int indexOf(int columnId)
	{
		for (int i = 0; columnIds != null && i < columnIds.length; i++)
		{
			if (columnIds[i] == columnId)
			{
				return i;
			}
		}
		return -1;
	}
}
