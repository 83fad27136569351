/*
 * When a search row's icon is tapped, the stock in the view's tag is saved to the self-selected
 * list, a toast confirms it and the list redraws.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A stock search row's icon adds the row's stock to the self-selected ones.
 */
public class AddClickListener implements View.OnClickListener
{
	private final StockListAdapter adapter;

	public AddClickListener(StockListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		StockInfo stock = (StockInfo) v.getTag();
		MiddlewareProxy.saveUserStock(stock.code, stock.market, String.valueOf(System.currentTimeMillis()));
		adapter.showToast(v.getContext().getString(R.string.selfcode_added));
		adapter.notifyDataSetChanged();
		// The callback is optional; when set, it hears that this stock was added.
		if (adapter.selfStockCallback != null)
		{
			adapter.selfStockCallback.onSelfStockChanged(true, stock);
		}
	}
}
