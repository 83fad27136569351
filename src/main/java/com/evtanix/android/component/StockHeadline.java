/*
 * Requests a stock's detail quote and fills every TextView in its subtree whose tag is a numeric
 * field id with that field's first-row value and colour. The name, price, change and change rate
 * are also kept in fields for getWeiXinData. The price and change rate also go into the user
 * config's map, keyed by stock code. parseRuntimeParam sets the stock, request and refresh send
 * the query, and receive posts the display work to the UI thread; a tap on the headline passes the
 * stock to the price dialog listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.PriceDialogHost;
import com.evtanix.optimize.PriceDialogShowListener;
import com.evtanix.optimize.RefreshListener;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The stock page's headline: the stock's latest price, change and change rate (its TextView
 * children, each tagged with its field id), from the stock's detail quote (2219/1236). A tap opens
 * the stock's price dialog.
 */
public class StockHeadline extends LinearLayout implements PageLifecycle, RequestClient2, RefreshListener,
		PriceDialogHost, View.OnClickListener
{
	private static final int FIELD_PRICE = 10;
	private static final int FIELD_CHANGE = 34821;
	private static final int FIELD_CHANGE_RATE = 34818;
	private static final int FIELD_NAME = 55;
	protected StockInfo stockInfo;
	private PriceDialogShowListener priceDialogListener;
	private String name;
	private String price;
	private String change;
	private String changeRate;

	public StockHeadline(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(this);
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
		if (stockInfo == null || !stockInfo.isValid() || getVisibility() != View.VISIBLE)
		{
			return;
		}
		try
		{
			MiddlewareProxy.sendRequest(2219, 1236, ClientManager.getInstanceId(this),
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
		if (!(packet instanceof ArrayPacket) || ((ArrayPacket) packet).getRowCount() == 0)
		{
			return;
		}
		final ArrayPacket table = (ArrayPacket) packet;
		// The stock is captured when the reply arrives, so the map entry is keyed by that stock
		// even if parseRuntimeParam changes it before the posted work runs.
		final StockInfo stock = stockInfo;
		post(new Runnable()
		{
			@Override
			public void run()
			{
				show(table, stock);
			}
		});
	}

	private void show(ArrayPacket table, StockInfo stock)
	{
		// value never returns null, so changeRate.replace below cannot fail; absent fields become
		// "--".
		name = value(table, FIELD_NAME);
		price = value(table, FIELD_PRICE);
		change = value(table, FIELD_CHANGE);
		changeRate = value(table, FIELD_CHANGE_RATE);
		HgtStockInfo config = MiddlewareProxy.getUserConfig();
		if (config != null && stock != null)
		{
			// 诊股's address takes the change as a number ("1.2", not "1.2%", which no URL carries).
			config.getZhenguDataMap().put(stock.code, new String[] { price, changeRate.replace("%", "") });
		}
		bind(this, table);
	}

	/** Fills each tagged TextView with its field's value and colour. */
	private void bind(View view, ArrayPacket table)
	{
		// Only TextViews with a numeric tag are filled; every ViewGroup is walked into, so how
		// deep a field sits in the layout does not matter.
		if (view instanceof TextView && view.getTag() != null && TextUtil.isNumeric(view.getTag().toString()))
		{
			int id = Integer.parseInt(view.getTag().toString());
			TextView text = (TextView) view;
			text.setText(value(table, id));
			int[] colors = table.getColumnColors(id);
			int color = TextUtil.transformColor(colors == null ? -1 : colors[0], getContext());
			// -1 means the reply gave no colour, so the theme's dark text colour is used.
			text.setTextColor(color == -1 ? ThemeUtils.getColor(getContext(), R.color.text_dark_color) : color);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				bind(((ViewGroup) view).getChildAt(i), table);
			}
		}
	}

	private static String value(ArrayPacket table, int id)
	{
		String[] column = table.getColumnData(id);
		// Reads row 0 only; a missing column or a null cell gives "--".
		return column == null || column[0] == null ? "--" : column[0];
	}

	/** The text a WeChat share of the stock carries. */
	public String getWeiXinData()
	{
		// Null until the first reply has been shown. After that, for name N, code C and price
		// 10.50, the text starts "N(C)\n最新价  10.50".
		if (price == null || stockInfo == null)
		{
			return null;
		}
		return name + "(" + stockInfo.code + ")\n最新价  " + price + "\n涨跌额  " + change + "\n涨跌幅  " + changeRate;
	}

	@Override
	public void setShowPriceDialogListener(PriceDialogShowListener listener)
	{
		priceDialogListener = listener;
	}

	@Override
	public void onClick(View v)
	{
		// Taps do nothing until both a listener and a stock are set.
		if (priceDialogListener != null && stockInfo != null)
		{
			priceDialogListener.showPriceDialog(stockInfo);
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
