package com.evtanix.optimize;

/**
 * The in-memory cache of stocks looked up and of session values.
 */
public interface CacheStore
{
	void release();

	String query(String code, String market);

	String getSessionValue(String key);

	String getMarket(String code);

	StockInfo findStock(StockInfo stock);

	void saveStock(StockInfo stock);

	void addStock(StockInfo stock);

	StockInfo lookupStock(StockInfo stock);

	void remove(String key);
}
