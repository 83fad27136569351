package com.evtanix.optimize;

/**
 * Told by the price keyboard when it shows and when the kind of price changes (0: a typed price or
 * the latest/bid/ask price; otherwise the market of the market-order type picked, 1 Shenzhen, 2 Shanghai).
 */
public interface PriceKeyboardListener
{
	void onKeyboardShow();

	void onPriceTypeChanged(int marketType);
}
