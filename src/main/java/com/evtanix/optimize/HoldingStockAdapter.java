/*
 * Adapts a list of held stocks into picker rows, one TextView per holding showing its name and
 * code. Callers fill the list that getItemList returns, and the accessors read each row's values
 * by column id. The market column's id comes from a string resource read once at construction.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * The sell side's holdings picker: each holding's name and code; a tap fills the order with it.
 */
public class HoldingStockAdapter extends BaseAdapter
{
	private final Context context;
	private final ArrayList<HoldingStockItem> items = new ArrayList<HoldingStockItem>();
	private final int marketId;

	public HoldingStockAdapter(Context context)
	{
		this.context = context;
		// The resource must hold a decimal integer, or parseInt throws NumberFormatException and
		// the adapter is never built.
		marketId = Integer.parseInt(context.getResources().getString(R.string.weituo_chicang_market_name_id));
	}

	public ArrayList<HoldingStockItem> getItemList()
	{
		return items;
	}

	public String getStockCode(int position)
	{
		return items.get(position).getValue(2102);
	}

	public String getStockName(int position)
	{
		return items.get(position).getValue(2103);
	}

	public String getMarketName(int position)
	{
		return items.get(position).getValue(marketId);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled TextView is reused, and a new one is created only when the list offers none.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setPadding(16, 16, 16, 16);
		view.setText(getStockName(position) + "  " + getStockCode(position));
		return view;
	}
}
