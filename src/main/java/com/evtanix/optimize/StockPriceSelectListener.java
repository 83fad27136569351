package com.evtanix.optimize;

/**
 * Told of the price the user picks from a five-level quote.
 */
public interface StockPriceSelectListener
{
	void notifySelectPrice(String price);
}
