/*
 * Searches the code table from MiddlewareProxy on the filter's worker thread and shows the
 * matching codes as plain text views. performFiltering builds a fresh list of StockInfo with no
 * name for each code that starts with the trimmed input. publishResults then replaces stocks on
 * the UI thread, refreshes the list and reports the count to listener.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The order page's code suggestions: the self-selected stocks whose code starts with what was
 * typed (in the stocks' order, or by code while searching). Tells its listener how many it found.
 */
public class StockSearchAdapter extends BaseAdapter implements Filterable
{
	private final Context context;
	private final List<StockInfo> stocks = new ArrayList<StockInfo>();
	private boolean sortByPinyin;
	private SelfStockCallback selfStockCallback;
	public SearchAdapterListener listener;
	public StockInfo selectedStock;

	public StockSearchAdapter(Context context, Cursor cursor, boolean sortByPinyin)
	{
		this.context = context;
		this.sortByPinyin = sortByPinyin;
	}

	public void setSortByPinyin(boolean sortByPinyin)
	{
		this.sortByPinyin = sortByPinyin;
	}

	public void setSelfStockCallback(SelfStockCallback callback)
	{
		selfStockCallback = callback;
	}

	public void clearData()
	{
		stocks.clear();
	}

	public StockInfo getStockInfo(int position)
	{
		return stocks.get(position);
	}

	public String getStockCode(int position)
	{
		return stocks.get(position).code;
	}

	public String getStockName(int position)
	{
		return stocks.get(position).name;
	}

	/**
	 * Returns an empty string instead of null; entries made by the filter never set a pinyin.
	 */
	public String getPinyin(int position)
	{
		String pinyin = stocks.get(position).pinyin;
		return pinyin == null ? "" : pinyin;
	}

	public int getMarketId(int position)
	{
		// A market that is null or not a number gives 0, since Integer.parseInt throws
		// NumberFormatException for null as well.
		try
		{
			return Integer.parseInt(stocks.get(position).market);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	@Override
	public int getCount()
	{
		return stocks.size();
	}

	@Override
	public Object getItem(int position)
	{
		// The item is the code string, not the StockInfo; getStockInfo gives the whole entry.
		return stocks.get(position).code;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setPadding(16, 16, 16, 16);
		view.setText(getStockCode(position));
		return view;
	}

	@Override
	public Filter getFilter()
	{
		return new Filter()
		{
			@Override
			protected FilterResults performFiltering(CharSequence text)
			{
				List<StockInfo> found = new ArrayList<StockInfo>();
				String[][] table = MiddlewareProxy.getStockTable();
				// A null or blank input gives no matches, because the loop needs a non-empty key.
				String key = text == null ? "" : text.toString().trim();
				// the self-selected stocks: their codes in row 0, their markets in row 1
				for (int i = 0; table != null && key.length() > 0 && i < table[0].length; i++)
				{
					// Each match takes its market from the same index of row 1, so row 1 must be
					// at least as long as row 0. For example, with key "60", "600000" matches and
					// "000600" does not.
					if (table[0][i] != null && table[0][i].startsWith(key))
					{
						found.add(new StockInfo(null, table[0][i], table[1][i]));
					}
				}
				// When set, matches are sorted by code in string order, such as "600519" before
				// "601318"; otherwise they keep the table's order.
				if (sortByPinyin)
				{
					java.util.Collections.sort(found, new java.util.Comparator<StockInfo>()
					{
						@Override
						public int compare(StockInfo a, StockInfo b)
						{
							return a.code.compareTo(b.code);
						}
					});
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence text, FilterResults results)
			{
				// Clearing first means a null result empties the list instead of leaving the old
				// matches.
				stocks.clear();
				if (results.values != null)
				{
					stocks.addAll((List<StockInfo>) results.values);
				}
				notifyDataSetChanged();
				if (listener != null)
				{
					listener.onSearched(stocks.size());
				}
			}
		};
	}
}
