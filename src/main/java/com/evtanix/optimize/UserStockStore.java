package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The user's self-selected stocks, newest first, and the observers told of each change. Made with a
 * context, it keeps the list in the app's SharedPreferences, so the list outlives the app.
 */
public class UserStockStore
{
	private static final String PREFS = "_sp_self_stock";
	private static final String KEY_STOCKS = "stocks";
	private final Vector<StockRowData> stocks = new Vector<StockRowData>();
	private final List<SelfStockObserver> observers = new ArrayList<SelfStockObserver>();
	private final SharedPreferences prefs;

	/** A list that lives as long as the store. */
	public UserStockStore()
	{
		prefs = null;
	}

	/** The list kept in the app's preferences, read back now. */
	public UserStockStore(Context context)
	{
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		try
		{
			JSONArray rows = new JSONArray(prefs.getString(KEY_STOCKS, "[]"));
			for (int i = 0; i < rows.length(); i++)
			{
				JSONArray row = rows.getJSONArray(i);
				stocks.add(new StockRowData(row.getString(0), text(row, 1), text(row, 2), text(row, 3)));
			}
		}
		catch (JSONException e)
		{
			Logger.error("UserStockStore", "unreadable self-stock list: " + e.getMessage());
		}
	}

	private static String text(JSONArray row, int index) throws JSONException
	{
		return row.isNull(index) ? null : row.getString(index);
	}

	/** Writes the list to the preferences, when the store keeps it there. */
	private void persist()
	{
		if (prefs == null)
		{
			return;
		}
		JSONArray rows = new JSONArray();
		for (StockRowData stock : stocks)
		{
			JSONArray row = new JSONArray();
			row.put(stock.getCode());
			row.put(stock.getMarketId() == null ? JSONObject.NULL : stock.getMarketId());
			row.put(stock.getTime() == null ? JSONObject.NULL : stock.getTime());
			row.put(stock.getName() == null ? JSONObject.NULL : stock.getName());
			rows.put(row);
		}
		prefs.edit().putString(KEY_STOCKS, rows.toString()).apply();
	}

	public synchronized boolean isSameStock(String code, String market)
	{
		return indexOf(code, market) >= 0;
	}

	private int indexOf(String code, String market)
	{
		for (int i = 0; i < stocks.size(); i++)
		{
			StockRowData row = stocks.get(i);
			if (row.getCode().equals(code)
					&& (market == null || row.getMarketId() == null || market.equals(row.getMarketId())))
			{
				return i;
			}
		}
		return -1;
	}

	/** Replaces the list with the given codes, their markets and times, as the server synced them. */
	public void saveStockList(String[] codes, String[] markets, String[] times)
	{
		synchronized (this)
		{
			Vector<StockRowData> old = new Vector<StockRowData>(stocks);
			stocks.clear();
			for (int i = 0; codes != null && i < codes.length; i++)
			{
				String market = markets != null && i < markets.length ? markets[i] : null;
				String name = null;
				for (StockRowData known : old)
				{
					if (known.getCode().equals(codes[i])
							&& (market == null || known.getMarketId() == null || market.equals(known.getMarketId())))
					{
						name = known.getName();
						break;
					}
				}
				stocks.add(new StockRowData(codes[i], market, times != null && i < times.length ? times[i] : null, name));
			}
			persist();
		}
		for (SelfStockObserver observer : observersCopy())
		{
			observer.syncSelfStockSuccess();
		}
	}

	/** The codes in row 0 and their markets in row 1. */
	public synchronized String[][] getStockTable()
	{
		String[][] table = new String[2][stocks.size()];
		for (int i = 0; i < stocks.size(); i++)
		{
			table[0][i] = stocks.get(i).getCode();
			table[1][i] = stocks.get(i).getMarketId();
		}
		return table;
	}

	public Vector<StockRowData> getStockList()
	{
		return stocks;
	}

	public void saveStock(String code, String market, String time)
	{
		synchronized (this)
		{
			if (indexOf(code, market) >= 0)
			{
				return;
			}
			stocks.add(0, new StockRowData(code, market, time, null));
			persist();
		}
		for (SelfStockObserver observer : observersCopy())
		{
			observer.selfStockChange(true, code);
		}
	}

	/** Keeps the name a quote gave for a self-selected stock, so the list can show it before the next quote. */
	public synchronized void saveStockName(String code, String market, String name)
	{
		int index = indexOf(code, market);
		if (index >= 0 && name != null && !name.equals(stocks.get(index).getName()))
		{
			stocks.get(index).setName(name);
			persist();
		}
	}

	public void removeStock(String code, String market)
	{
		synchronized (this)
		{
			int index = indexOf(code, market);
			if (index < 0)
			{
				return;
			}
			stocks.remove(index);
			persist();
		}
		for (SelfStockObserver observer : observersCopy())
		{
			observer.selfStockChange(false, code);
		}
	}

	private synchronized List<SelfStockObserver> observersCopy()
	{
		return new ArrayList<SelfStockObserver>(observers);
	}

	public synchronized void addObserver(SelfStockObserver observer)
	{
		if (!observers.contains(observer))
		{
			observers.add(observer);
		}
	}

	public synchronized void removeObserver(SelfStockObserver observer)
	{
		observers.remove(observer);
	}
}
