/*
 * On a click, reads the stock from the view's tag and removes it from the user's stocks. It then
 * shows a toast, redraws the adapter's rows and, if a callback is set, reports the change with
 * false.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A stock search row's icon removes the row's stock from the self-selected ones.
 */
public class RemoveClickListener implements View.OnClickListener
{
	private final StockListAdapter adapter;

	public RemoveClickListener(StockListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		// The view's tag must hold a StockInfo, or the cast throws.
		StockInfo stock = (StockInfo) v.getTag();
		MiddlewareProxy.removeUserStock(stock.code, stock.market);
		adapter.showToast(v.getContext().getString(R.string.selfcode_removed));
		adapter.notifyDataSetChanged();
		if (adapter.selfStockCallback != null)
		{
			adapter.selfStockCallback.onSelfStockChanged(false, stock);
		}
	}
}
