package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTable;

import java.util.ArrayList;

/**
 * What a draggable column table asks for: the frame its sort is kept under, the page and frame
 * (stockType) the request goes to, which stocks (stockFlag 1: the user's self-selected ones), the
 * columns' field ids and names, the sort it asks for by default, and the columns (by index) of the
 * code and market, which aren't shown as cells.
 */
public class BaseDataRequest
{
	public final int frameId;
	public final int pageId;
	public final int stockType;
	public final int stockFlag;
	public final int[] columnIds;
	public final String[] columnNames;
	public final String defaultSortText;
	public final ArrayList<Integer> specialColumnIndexes;

	public BaseDataRequest(ColumnDragableTable table, int frameId, int pageId, int stockType, int stockFlag,
			int[] columnIds, String[] columnNames, String defaultSortText, ArrayList<Integer> specialColumnIndexes)
	{
		this.frameId = frameId;
		this.pageId = pageId;
		this.stockType = stockType;
		this.stockFlag = stockFlag;
		this.columnIds = columnIds;
		this.columnNames = columnNames;
		this.defaultSortText = defaultSortText;
		this.specialColumnIndexes = specialColumnIndexes;
	}
}
