/*
 * Lists past searches from a Cursor of stock records. Every lookup goes through column(), which
 * moves to the row and reads a column by name, so a missing cursor, row or column yields null.
 * updateCursor closes the old cursor before it takes a new one.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The buy side's list of stocks searched before, from the app's stock records (code, name and
 * market columns); none when the store gives no cursor.
 */
public class SearchLogAdapter extends BaseAdapter
{
	private final Context context;
	private Cursor cursor;

	public SearchLogAdapter(Context context, Cursor cursor)
	{
		this.context = context;
		this.cursor = cursor;
	}

	public void updateCursor(Cursor cursor)
	{
		closeCursor();
		this.cursor = cursor;
		notifyDataSetChanged();
	}

	public void closeCursor()
	{
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		cursor = null;
	}

	private String column(int position, String name)
	{
		// moveToPosition returns false for a position outside the rows, so an out-of-range
		// position gives null.
		if (cursor == null || !cursor.moveToPosition(position))
		{
			return null;
		}
		int index = cursor.getColumnIndex(name);
		return index < 0 ? null : cursor.getString(index);
	}

	public String getStockCode(int position)
	{
		return column(position, "code");
	}

	public int getMarketId(int position)
	{
		String market = column(position, "market");
		try
		{
			// A missing or non-numeric market falls back to 0, so a row whose market text cannot
			// be parsed reads as market 0.
			return market == null ? 0 : Integer.parseInt(market);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public StockInfo getStockInfo(int position)
	{
		return new StockInfo(column(position, "name"), getStockCode(position), column(position, "market"));
	}

	@Override
	public int getCount()
	{
		// A cursor closed elsewhere counts as empty, so the list draws no rows from it.
		return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
	}

	@Override
	public Object getItem(int position)
	{
		return getStockInfo(position);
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
		view.setText(column(position, "name") + "  " + getStockCode(position));
		return view;
	}
}
