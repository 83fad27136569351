package com.evtanix.optimize;

/**
 * A view of the stock page from which the user opens the stock's price dialog.
 */
public interface PriceDialogHost
{
	void setShowPriceDialogListener(PriceDialogShowListener listener);
}
