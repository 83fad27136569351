/*
 * Declares the stock database calls without implementing them. The lookups by id, type, name, key
 * or raw SQL return an Android Cursor. queryMarket, queryValue, getIntValue and getStatus return
 * single values. The remaining methods write, update or clear and return nothing.
 */
package com.evtanix.optimize;

import android.database.Cursor;

/**
 * The stock database: stock codes, names and markets, and timed values by key.
 */
public interface DbProvider
{
	int getStatus();

	String queryMarket(StockInfo stock);

	void addSameCode(String code, String name, String market, String pinyin, int marketOrder);

	Cursor queryById(int id);

	Cursor queryByType(int type);

	Cursor queryByName(String name);

	Cursor queryByKey(String key);

	Cursor rawQuery(String sql);

	String queryValue(String key, String value);

	void updateStock(StockInfo stock);

	void clearCache();

	void saveRows(long userId, String namespace, String[] columns, String[][] rows, int status);

	void saveTimedValue(int id, String key, long value, int kind, boolean replace);

	int getIntValue(int id, String key);
}
