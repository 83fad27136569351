package com.evtanix.optimize;

import java.util.ArrayList;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/**
 * Shows a new page of a query's rows: the header's column names, then the list.
 */
public class ModelRefreshRunnable implements Runnable
{
	final ColumnDragableTableWeiTuo table;
	final PageRequestBase model;
	final String[] columnNames;

	public ModelRefreshRunnable(ColumnDragableTableWeiTuo table, PageRequestBase model, String[] columnNames)
	{
		this.table = table;
		this.model = model;
		this.columnNames = columnNames;
	}

	@Override
	public void run()
	{
		table.header.setModel(model);
		table.header.setValues(columnNames, new ArrayList<Integer>());
		table.listview.setListHeader(table.header);
		table.simpleListAdapter.notifyDataSetChanged();
	}
}
