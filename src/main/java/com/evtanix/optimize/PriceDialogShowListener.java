package com.evtanix.optimize;

/**
 * The stock page: shows a stock's price dialog, and is told when the dialog shows and goes.
 */
public interface PriceDialogShowListener
{
	void showPriceDialog(StockInfo stock);

	void onShow();

	void onDismiss();
}
