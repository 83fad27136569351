/*
 * Turns a TableData's rows into list views: the count follows table.rows, each view is inflated
 * once from one layout and reused with a ListItemHolder in its tag, and subclasses fill it in
 * bindView.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** A list of a table's rows, each inflated from one layout and bound by the subclass. */
public abstract class BaseGridAdapter extends BaseAdapter
{
	private final Context context;
	private final int res;
	private TableData table;

	public BaseGridAdapter(Context context, int res)
	{
		this.context = context;
		this.res = res;
	}

	public void setData(TableData table)
	{
		this.table = table;
		// Passing null empties the list, since getCount then returns 0.
		notifyDataSetChanged();
	}

	protected abstract void bindView(ListItemHolder holder, ItemData itemData, int position);

	@Override
	public int getCount()
	{
		return table == null ? 0 : table.rows.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Each call wraps the table and position in a new ItemData.
		return new ItemData(table, position);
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
			convertView.setTag(new ListItemHolder(convertView));
		}
		bindView((ListItemHolder) convertView.getTag(), (ItemData) getItem(position), position);
		return convertView;
	}
}
