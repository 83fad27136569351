package com.evtanix.optimize;

import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.component.GGButton;

/**
 * The order popup's 撤单 entry: closes the popup and opens the 撤单 page (2683) with the bar's stock.
 */
public class WeituoChedanClickListener implements View.OnClickListener
{
	private final GGButton button;

	public WeituoChedanClickListener(GGButton button)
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
		GGButton.invokeTradeAction(button, 2, stock.name, stock.code, stock.market, 2683);
	}
}
