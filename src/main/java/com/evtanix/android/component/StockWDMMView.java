/*
 * Shows ten order book levels as rows of label, price and volume, built in code in the
 * constructor. Row i shows reply row i, labelled from the fifth ask down to the fifth bid. request
 * sends the query for the stock set by setStockInfo or parseRuntimeParam, and receive posts show
 * to the UI thread. show resets every row to "--" before filling as many rows as the reply has.
 * Tapping a row passes that row's current price text to every registered listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RefreshListener;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockPriceSelectListener;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The five-level quote (五档): the five best ask prices and volumes above the five best bids, from
 * the server's order book (2205/1238, ten rows from the fifth ask down to the fifth bid); a tap on
 * a level tells the price to its listeners.
 */
public class StockWDMMView extends LinearLayout implements PageLifecycle, RequestClient2, RefreshListener
{
	/**
	 * Row count; LABELS, prices and volumes are all indexed 0 to LEVELS-1.
	 */
	private static final int LEVELS = 10;
	private static final int FIELD_PRICE = 10;
	private static final int FIELD_VOLUME = 13;
	private static final String[] LABELS = { "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五" };
	private final TextView[] prices = new TextView[LEVELS];
	private final TextView[] volumes = new TextView[LEVELS];
	private StockInfo stockInfo;
	/**
	 * A plain list, so a listener added twice is told twice, and remove drops only one occurrence.
	 */
	private final List<StockPriceSelectListener> priceListeners = new ArrayList<StockPriceSelectListener>();

	public StockWDMMView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		int textColor = ThemeUtils.getColor(context, R.color.text_dark_color);
		for (int i = 0; i < LEVELS; i++)
		{
			LinearLayout row = new LinearLayout(context);
			TextView label = new TextView(context);
			label.setText(LABELS[i]);
			label.setTextColor(textColor);
			prices[i] = new TextView(context);
			prices[i].setGravity(Gravity.RIGHT);
			volumes[i] = new TextView(context);
			volumes[i].setGravity(Gravity.RIGHT);
			volumes[i].setTextColor(textColor);
			// Width 0 with weight 1 gives the three columns equal shares of the row.
			row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			row.addView(prices[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			row.addView(volumes[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			// The row's price view is captured and read at tap time, so a tap before any data
			// passes "--".
			final TextView price = prices[i];
			row.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					for (StockPriceSelectListener listener : priceListeners)
					{
						listener.notifySelectPrice(price.getText().toString());
					}
				}
			});
			addView(row);
		}
		// Until the first reply, every cell reads "--" in the theme's dark colour.
		clearData();
	}

	public void clearData()
	{
		for (int i = 0; i < LEVELS; i++)
		{
			prices[i].setText("--");
			prices[i].setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
			volumes[i].setText("--");
		}
	}

	/** Told of the price of a level the user taps. */
	public void addStockWDMMSelectChangeListner(StockPriceSelectListener listener)
	{
		priceListeners.add(listener);
	}

	public void removeStockWDMMSelectChangeListner(StockPriceSelectListener listener)
	{
		priceListeners.remove(listener);
	}

	/** The stock whose five levels request() asks for. */
	public void setStockInfo(StockInfo stock)
	{
		stockInfo = stock;
	}

	/** Replies to the requests sent so far are no longer shown. */
	public void requestStopRealTimeData()
	{
		ClientManager.removeClient(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
		if (param != null && param.getValue() instanceof StockInfo)
		{
			stockInfo = (StockInfo) param.getValue();
		}
	}

	@Override
	public void request()
	{
		// Skipped without a valid stock or while the view is hidden.
		if (stockInfo == null || !stockInfo.isValid() || getVisibility() != VISIBLE)
		{
			return;
		}
		try
		{
			MiddlewareProxy.sendRequest(2205, 1238, ClientManager.getInstanceId(this),
					"\r\nstockcode=" + stockInfo.code + "\r\nmarketcode=" + stockInfo.market);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		// An empty table is still shown, which clears every level to "--".
		if (!(packet instanceof ArrayPacket))
		{
			return;
		}
		final ArrayPacket table = (ArrayPacket) packet;
		post(new Runnable()
		{
			@Override
			public void run()
			{
				show(table);
			}
		});
	}

	private void show(ArrayPacket table)
	{
		// Clearing first also resets the price colours, so a level the reply gives no colour for
		// keeps the theme colour rather than a stale one.
		clearData();
		String[] price = table.getColumnData(FIELD_PRICE);
		String[] volume = table.getColumnData(FIELD_VOLUME);
		int[] colors = table.getColumnColors(FIELD_PRICE);
		// Both columns must be present; rows beyond ten are ignored and missing rows stay "--". A
		// reply of 6 rows fills the five ask levels and the first bid, leaving the other four bids
		// at "--".
		for (int i = 0; price != null && volume != null && i < Math.min(LEVELS, table.getRowCount()); i++)
		{
			prices[i].setText(price[i]);
			int color = TextUtil.transformColor(colors == null ? -1 : colors[i], getContext());
			if (color != -1)
			{
				prices[i].setTextColor(color);
			}
			volumes[i].setText(volume[i]);
		}
	}

	@Override
	public void refresh()
	{
		request();
	}

	@Override
	public void onRemove()
	{
		ClientManager.removeClient(this);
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

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
	}

	@Override
	public void onPageFinishInflate()
	{
	}
}
