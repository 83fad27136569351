package com.evtanix.optimize;

/**
 * Told when the user adds a stock to the self-selected ones, or removes it, from a list.
 */
public interface SelfStockCallback
{
	void onSelfStockChanged(boolean added, StockInfo stock);
}
