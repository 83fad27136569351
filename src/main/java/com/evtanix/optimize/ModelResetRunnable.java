package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * Shows a query's list emptied (after a notice): the empty model and the list redrawn.
 */
public class ModelResetRunnable implements Runnable
{
	final ColumnDragableTableWeiTuo table;
	final PageRequestBase model;

	public ModelResetRunnable(ColumnDragableTableWeiTuo table, PageRequestBase model)
	{
		this.table = table;
		this.model = model;
	}

	@Override
	public void run()
	{
		table.model = model;
		table.simpleListAdapter.notifyDataSetChanged();
	}
}
