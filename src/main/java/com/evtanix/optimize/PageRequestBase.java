package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * A query table's request and the page of rows its reply brought: the page id asked for
 * (requestId) with its two parameters, the field ids, names and the cells, indexed [row][column],
 * of the rows from startIndex on, out of totalSize.
 */
public class PageRequestBase
{
	public int requestId;
	public String startDate;
	public String endDate;
	public int[] columnIds;
	public String[] columnNames;
	public String[][] values;
	public int[][] colors;
	public int rows;
	public int totalSize;
	public int startIndex;
	/** The reply's state: 0 before a reply filled the model, 1 after, -1 for a failed one. */
	public int status;
	/** The rows a page of the list holds, and the columns it shows. */
	public int pageSize;
	public int columnCount;
	protected final ColumnDragableTableWeiTuo table;

	public PageRequestBase(ColumnDragableTableWeiTuo table)
	{
		this.table = table;
	}

	/** Asks for the page of rows: requestId under the given frame, from startDate to endDate. */
	public void request(int frameId)
	{
		int instanceId = -1;
		try
		{
			instanceId = ClientManager.getInstanceId((RequestClient2) table);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
		MiddlewareProxy.sendRequest(frameId, requestId, instanceId, "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=" + startDate
				+ "\nctrlid_1=36634\nctrlvalue_1=" + endDate);
	}

	/** Fills the model from a table reply: its columns, their names, cells and colours. */
	public void setData(ArrayPacket packet)
	{
		status = 1;
		rows = packet.getRowCount();
		totalSize = packet.getTotalRowCount();
		columnIds = packet.getColumnIds();
		columnNames = packet.getColumnNames();
		values = new String[rows][columnIds.length];
		colors = new int[rows][columnIds.length];
		for (int j = 0; j < columnIds.length; j++)
		{
			String[] data = packet.getColumnData(columnIds[j]);
			int[] style = packet.getColumnColors(columnIds[j]);
			for (int i = 0; i < rows && data != null; i++)
			{
				values[i][j] = data[i];
				colors[i][j] = style == null ? 0 : style[i];
			}
		}
	}

	/** The page (from 1) whose rows start at startIndex. */
	public int getCurrentPage()
	{
		return pageSize <= 0 ? 1 : startIndex / pageSize + 1;
	}

	/** The cell of the given row in the column of the given field id, or "--" when there is none. */
	public String getValue(int row, int fieldId)
	{
		if (columnIds != null && values != null && row >= 0 && row < values.length)
		{
			for (int i = 0; i < columnIds.length; i++)
			{
				if (columnIds[i] == fieldId && values[row][i] != null)
				{
					return values[row][i];
				}
			}
		}
		return "--";
	}
}
