/*
 * Turns a table's rows into list items. setData wraps each row index in an ItemData and refreshes
 * the list. getView inflates the layout only when no view is recycled, and it keeps a
 * ListItemHolder as the view's tag. It then passes the holder, the item and the position to the
 * subclass's bindItem.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list of a table's rows (dataModel), each inflated from one layout and bound by the subclass. */
public abstract class SimpleListAdapter extends BaseAdapter
{
	private final Context context;
	private final int res;
	protected TableData dataModel;
	protected final List<ItemData> dataList = new ArrayList<ItemData>();

	public SimpleListAdapter(Context context, int res)
	{
		this.context = context;
		this.res = res;
	}

	public void setData(TableData table)
	{
		dataModel = table;
		dataList.clear();
		// A null table leaves the list empty, because the null check is part of the loop condition
		// and no rows are read.
		for (int i = 0; table != null && i < table.rows.size(); i++)
		{
			dataList.add(new ItemData(table, i));
		}
		notifyDataSetChanged();
	}

	protected abstract void bindItem(ListItemHolder holder, ItemData itemData, int position);

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(res, parent, false);
			// A recycled view brings back its holder through the tag, so binding it again needs no
			// new holder.
			convertView.setTag(new ListItemHolder(convertView));
		}
		bindItem((ListItemHolder) convertView.getTag(), dataList.get(position), position);
		return convertView;
	}
}
