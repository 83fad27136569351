package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * The rows of jjphywListQueryPage's list: the loaded page of its model, the others "--" until
 * their rows come.
 */
public class QueryListAdapter extends WeiTuoTableAdapter
{
	public QueryListAdapter(ColumnDragableTableWeiTuo table)
	{
		super(table);
	}
}
