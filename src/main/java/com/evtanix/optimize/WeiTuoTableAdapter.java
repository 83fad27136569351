package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.Arrays;

/**
 * The rows of a trading query table: as many as the reply's total, those of the loaded window
 * (from the model's startIndex) with their cells, the others "--" until their rows come; each row
 * scrolled sideways as far as the others.
 */
public class WeiTuoTableAdapter extends BaseAdapter
{
	protected final ColumnDragableTableWeiTuo table;
	protected PageRequestBase model;

	public WeiTuoTableAdapter(ColumnDragableTableWeiTuo table)
	{
		this.table = table;
	}

	public void setModel(PageRequestBase model)
	{
		this.model = model;
	}

	@Override
	public int getCount()
	{
		return model == null ? 0 : Math.max(model.totalSize, model.startIndex + model.rows);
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
		DragableListViewItem item = convertView instanceof DragableListViewItem ? (DragableListViewItem) convertView
				: (DragableListViewItem) View.inflate(table.getContext(), R.layout.column_dragable_list_item, null);
		int row = position - model.startIndex;
		if (row >= 0 && row < model.rows)
		{
			item.setValues(model.values[row], model.colors[row], null, null, 0);
		}
		else
		{
			String[] blank = new String[model.columnIds.length];
			Arrays.fill(blank, "--");
			item.setValues(blank, new int[blank.length], null, null, 0);
		}
		item.scrollColumns(table.listview.getItemScrollX());
		return item;
	}
}
