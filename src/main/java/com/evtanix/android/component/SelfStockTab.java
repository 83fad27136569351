/*
 * Keeps the user's self-selected stocks on screen with their quotes, and passes two fixed indices'
 * quotes to the drawer's title bar. request sends one query whose rows are the stocks followed by
 * the indices. receive stores the parsed reply under a lock and posts run; on the UI thread, run
 * splits index rows from stock rows, saves the stocks' names, hands the index rows to the title
 * bar and redraws. showRows builds one row per stock and looks each stock up in the last reply by
 * code. List changes heard while in the foreground trigger a redraw and a new request.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.selfcode.SelfcodeDpOverLayTitleBar;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfStockObserver;
import com.evtanix.optimize.StockRowData;
import com.evtanix.optimize.StockTableModel;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.UserStockStore;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The self-selected stocks, newest first, each with its price and change, and the market indices'
 * quotes, which the index drawer shows. It asks for the quotes of them all in one request, and asks
 * again when the list changes. In edit mode each row has a button that removes its stock.
 */
public class SelfStockTab extends LinearLayout implements PageLifecycle, RequestClient2, SelfStockObserver,
		View.OnClickListener, Runnable
{
	/** The indices the drawer shows, with their markets; the first is the current one. */
	private static final String[] INDEX_CODES = { "1A0001", "399001" };
	/**
	 * Paired by position with INDEX_CODES; request appends both in the same order, so each index
	 * code lines up with its market.
	 */
	private static final String[] INDEX_MARKETS = { "17", "33" };
	/**
	 * Column order sent with the request and used to read the reply. This class reads 4 as the
	 * code it matches on, 55 as the name, 10 as the price and its colour, and 34818 as the change
	 * shown. It passes 34338 to saveStockName.
	 */
	private static final int[] COLUMNS = { 55, 4, 10, 34818, 34821, 19, 34338 };
	private ViewGroup listView;
	private TextView emptyView;
	/**
	 * Last parsed reply. receive writes it under the lock; run, showRows and findRow read it.
	 */
	private StockTableModel quotes;
	private StockTableModel dataHolder;
	private SelfcodeDpOverLayTitleBar titleBar;
	private boolean editMode;

	public SelfStockTab(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		listView = (ViewGroup) findViewById(R.id.selfcode_list);
		emptyView = (TextView) findViewById(R.id.selfcode_empty);
	}

	/** The drawer's title bar, which gets the indices' quotes as they come; null stops that. */
	public void setSelfcodeDpOverLayTitleBar(SelfcodeDpOverLayTitleBar bar)
	{
		titleBar = bar;
	}

	public String getCurrentStockCode()
	{
		return INDEX_CODES[0];
	}

	/** The indices' last quotes, or null before the first reply. */
	public StockTableModel getDataHolder()
	{
		return dataHolder;
	}

	public boolean isEditMode()
	{
		return editMode;
	}

	public void setEditMode(boolean editMode)
	{
		this.editMode = editMode;
		showRows();
	}

	@Override
	public void request()
	{
		StringBuilder codes = new StringBuilder();
		StringBuilder markets = new StringBuilder();
		// One snapshot gives both the codes and the rowcount, so the two agree even if the shared
		// list changes meanwhile. A null market id becomes an empty slot, so markets stay aligned
		// with codes. With stocks A and B: stockcode=A|B|1A0001|399001| and rowcount=4.
		List<StockRowData> stocks = new ArrayList<StockRowData>(MiddlewareProxy.getUserStockList());
		for (StockRowData stock : stocks)
		{
			codes.append(stock.getCode()).append('|');
			markets.append(stock.getMarketId() == null ? "" : stock.getMarketId()).append('|');
		}
		for (int i = 0; i < INDEX_CODES.length; i++)
		{
			codes.append(INDEX_CODES[i]).append('|');
			markets.append(INDEX_MARKETS[i]).append('|');
		}
		StringBuilder columns = new StringBuilder();
		for (int column : COLUMNS)
		{
			columns.append(column).append('|');
		}
		try
		{
			MiddlewareProxy.sendRequest(2201, 1264, ClientManager.getInstanceId(this), "sortid=-1\nsortorder=0\nstartrow=0"
					+ "\nrowcount=" + (stocks.size() + INDEX_CODES.length) + "\ncolumnorder=" + columns
					+ "\nstockcode=" + codes + "\nmarketcode=" + markets);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			StockTableModel model = StockTableModel.fromPacket((ArrayPacket) packet, COLUMNS);
			// The lock hands the model to run; if two replies arrive before run executes, both
			// posted runs show the later one.
			synchronized (this)
			{
				quotes = model;
			}
			post(this);
		}
	}

	/** Shows the last reply: the stocks' rows, and the indices' quotes in the drawer's title bar. */
	@Override
	public void run()
	{
		StockTableModel model;
		synchronized (this)
		{
			model = quotes;
		}
		List<Integer> indexRows = new ArrayList<Integer>();
		UserStockStore store = MiddlewareProxy.getUserStore();
		// Rows are sorted by code alone: a row matching an index code goes to the drawer, and any
		// other row's name is saved to the store.
		for (int row = 0; row < model.rowCount; row++)
		{
			String code = model.getValue(row, 4);
			if (isIndex(code))
			{
				indexRows.add(row);
			}
			else if (store != null)
			{
				store.saveStockName(code, model.getValue(row, 34338), model.getValue(row, 55));
			}
		}
		// The drawer's model reuses the reply's row arrays rather than copying them, and keeps the
		// reply's order of indices.
		StockTableModel indices = new StockTableModel();
		indices.columnIds = COLUMNS;
		indices.rowCount = indexRows.size();
		indices.values = new String[indexRows.size()][];
		indices.colors = new int[indexRows.size()][];
		for (int i = 0; i < indexRows.size(); i++)
		{
			indices.values[i] = model.values[indexRows.get(i)];
			indices.colors[i] = model.colors[indexRows.get(i)];
		}
		dataHolder = indices;
		if (titleBar != null)
		{
			titleBar.updateUI(dataHolder);
		}
		showRows();
	}

	private static boolean isIndex(String code)
	{
		// Compares the code only, not the market, so any reply row whose code equals an index code
		// counts as an index.
		for (String index : INDEX_CODES)
		{
			if (index.equals(code))
			{
				return true;
			}
		}
		return false;
	}

	/** A row for each self-selected stock, with its quote when the last reply had one. */
	private void showRows()
	{
		// Each call rebuilds every row from the current list. A stock missing from the last reply,
		// or any stock before the first reply, shows its stored name and the layout's own price
		// and change text.
		listView.removeAllViews();
		Vector<StockRowData> stocks = MiddlewareProxy.getUserStockList();
		emptyView.setVisibility(stocks.isEmpty() ? View.VISIBLE : View.GONE);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (StockRowData stock : new ArrayList<StockRowData>(stocks))
		{
			View row = inflater.inflate(R.layout.view_selfcode_item, listView, false);
			int quoteRow = findRow(stock.getCode());
			((TextView) row.findViewById(R.id.item_name)).setText(
					quoteRow < 0 ? stock.getName() : quotes.getValue(quoteRow, 55));
			((TextView) row.findViewById(R.id.item_code)).setText(stock.getCode());
			TextView price = (TextView) row.findViewById(R.id.item_price);
			TextView change = (TextView) row.findViewById(R.id.item_value);
			if (quoteRow >= 0)
			{
				// Price and change share one colour, derived from the price column's colour.
				int color = TextUtil.transformColor(quotes.getColor(quoteRow, 10), getContext());
				price.setText(quotes.getValue(quoteRow, 10));
				price.setTextColor(color);
				change.setText(quotes.getValue(quoteRow, 34818));
				change.setTextColor(color);
			}
			View delete = row.findViewById(R.id.item_delete);
			delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
			// onClick reads the stock back from this tag.
			delete.setTag(stock);
			delete.setOnClickListener(this);
			listView.addView(row);
		}
	}

	private int findRow(String code)
	{
		// The first matching row wins; -1 when there is no reply yet or the code is absent.
		for (int row = 0; quotes != null && row < quotes.rowCount; row++)
		{
			if (code.equals(quotes.getValue(row, 4)))
			{
				return row;
			}
		}
		return -1;
	}

	/** A row's remove button, in edit mode: the server removes the stock, and its notice removes it here. */
	@Override
	public void onClick(View v)
	{
		StockRowData stock = (StockRowData) v.getTag();
		try
		{
			MiddlewareProxy.requestStockDetail(2201, ClientManager.getInstanceId(this), stock.getCode(), stock.getMarketId());
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void selfStockChange(boolean added, String code)
	{
		// Observer callbacks are moved to the UI thread. Rows are redrawn from the new list at
		// once with the old quotes, then a fresh request brings quotes for the new set.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				showRows();
				request();
			}
		});
	}

	@Override
	public void syncSelfStockSuccess()
	{
		// A finished sync counts as a list change, so it redraws and re-requests the same way.
		selfStockChange(true, null);
	}

	@Override
	public void onForeground()
	{
		// Changes are heard only between onForeground and onBackground, so the redraw here catches
		// up on any made while away.
		MiddlewareProxy.addUserListener(this);
		showRows();
	}

	@Override
	public void onBackground()
	{
		MiddlewareProxy.removeUserListener(this);
	}

	@Override
	public void onRemove()
	{
		MiddlewareProxy.removeUserListener(this);
		ClientManager.removeClient(this);
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void onActivity()
	{
	}
}
