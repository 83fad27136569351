package com.evtanix.optimize;

/**
 * Told when a stock search shows the server's results for a key.
 */
public interface StockListener
{
	void onStockListChanged(String searchKey);
}
