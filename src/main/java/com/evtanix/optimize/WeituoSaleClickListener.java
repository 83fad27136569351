package com.evtanix.optimize;

import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.component.GGButton;

/**
 * The order popup's 卖出 entry: closes the popup and opens the 卖出 page (2604) with the bar's stock.
 */
public class WeituoSaleClickListener implements View.OnClickListener
{
	private final GGButton button;

	public WeituoSaleClickListener(GGButton button)
	{
		this.button = button;
	}

	@Override
	public void onClick(View v)
	{
		PopupWindow popup = GGButton.getPopupWindow(button);
		if (popup != null)
		{
			popup.dismiss();
		}
		StockInfo stock = GGButton.getStockData(button);
		GGButton.invokeTradeAction(button, 1, stock.name, stock.code, stock.market, 2604);
	}
}
