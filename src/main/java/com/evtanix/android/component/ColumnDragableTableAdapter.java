package com.evtanix.android.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The rows of a draggable column table: the subclass's own rows while it binds them, the data's
 * otherwise; each row scrolled sideways as far as the others.
 */
class ColumnDragableTableAdapter extends BaseAdapter
{
	private final ColumnDragableTable table;

	ColumnDragableTableAdapter(ColumnDragableTable table)
	{
		this.table = table;
	}

	@Override
	public int getCount()
	{
		return table.getRowCount();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		if (table.isNeedCustomItemView())
		{
			int[] colors = new int[table.dataSet.getColumnIds().length];
			view = table.getItemView(position, convertView, parent, table.dataSet, table.placeholderRow(), colors);
		}
		if (view == null)
		{
			view = table.getDefaultItemView(position, convertView, parent);
		}
		if (view instanceof DragableListViewItem)
		{
			((DragableListViewItem) view).scrollColumns(table.listView.getItemScrollX());
		}
		return view;
	}
}
