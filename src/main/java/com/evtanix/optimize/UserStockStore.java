package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The user's self-selected stocks, and the observers told of each change.
 */
public class UserStockStore
{
	private final Vector<StockRowData> stocks = new Vector<StockRowData>();
	private final List<SelfStockObserver> observers = new ArrayList<SelfStockObserver>();

	public synchronized boolean isSameStock(String code, String market)
	{
		return indexOf(code, market) >= 0;
	}

	private int indexOf(String code, String market)
	{
		for (int i = 0; i < stocks.size(); i++)
		{
			StockRowData row = stocks.get(i);
			if (row.code.equals(code) && (market == null || row.market == null || market.equals(row.market)))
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
			stocks.clear();
			for (int i = 0; codes != null && i < codes.length; i++)
			{
				stocks.add(new StockRowData(codes[i], markets != null && i < markets.length ? markets[i] : null,
						times != null && i < times.length ? times[i] : null));
			}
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
			table[0][i] = stocks.get(i).code;
			table[1][i] = stocks.get(i).market;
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
			stocks.add(0, new StockRowData(code, market, time));
		}
		for (SelfStockObserver observer : observersCopy())
		{
			observer.selfStockChange(true, code);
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
