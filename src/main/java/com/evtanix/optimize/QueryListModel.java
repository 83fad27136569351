package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * The rows of a trading list query (jjphywListQueryPage) and the page of the list they are
 * (currentPage, extra 34056 of the reply).
 */
public class QueryListModel extends PageRequestBase
{
	public int currentPage;

	public QueryListModel(ColumnDragableTableWeiTuo table)
	{
		super(table);
	}
}
