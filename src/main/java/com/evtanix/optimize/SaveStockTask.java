package com.evtanix.optimize;

/**
 * Writes a stock the user looked up to the stock database, off the main thread.
 */
public class SaveStockTask implements Runnable
{
	private final StockInfo stock;

	public SaveStockTask(StockInfo stock)
	{
		this.stock = stock;
	}

	@Override
	public void run()
	{
		MiddlewareProxy.updateDbRecord(stock);
	}
}
