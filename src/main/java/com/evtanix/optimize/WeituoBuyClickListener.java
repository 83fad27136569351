package com.evtanix.optimize;

import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.component.GGButton;

/**
 * The order popup's 买入 entry: closes the popup and opens the 买入 page (2682) with the bar's stock.
 */
public class WeituoBuyClickListener implements View.OnClickListener
{
	private final GGButton button;

	public WeituoBuyClickListener(GGButton button)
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
		GGButton.invokeTradeAction(button, 0, stock.name, stock.code, stock.market, 2682);
	}
}
