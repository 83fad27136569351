/*
 * Shows one stock's industry name and that industry's change rate, read from the first row of a
 * detail quote reply for the stock given as runtime parameter. request, also called by refresh,
 * sends the query, and receive posts the display work to the UI thread.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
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
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The industry of an A share and the industry's change rate today, from the stock's detail quote
 * (2219/1236).
 */
public class SimpleIndustry extends LinearLayout implements PageLifecycle, RequestClient2, RefreshListener
{
	private static final int FIELD_INDUSTRY = 34390;
	private static final int FIELD_INDUSTRY_RATE = 34391;
	private StockInfo stockInfo;

	public SimpleIndustry(Context context, AttributeSet attrs)
	{
		super(context, attrs);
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
		// Nothing is sent without a valid stock or while the view is not visible, so a hidden view
		// makes no requests.
		if (stockInfo == null || !stockInfo.isValid() || getVisibility() != VISIBLE)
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
		// Empty or non-table replies leave the values already shown in place.
		if (!(packet instanceof ArrayPacket) || ((ArrayPacket) packet).getRowCount() == 0)
		{
			return;
		}
		final ArrayPacket table = (ArrayPacket) packet;
		post(new Runnable()
		{
			@Override
			public void run()
			{
				// Only row 0 is read; a missing column shows "--".
				String[] industry = table.getColumnData(FIELD_INDUSTRY);
				String[] rate = table.getColumnData(FIELD_INDUSTRY_RATE);
				((TextView) findViewById(R.id.industry_name)).setText(industry == null ? "--" : industry[0]);
				TextView rateView = (TextView) findViewById(R.id.industry_rate);
				rateView.setText(rate == null ? "--" : rate[0]);
				int[] colors = table.getColumnColors(FIELD_INDUSTRY_RATE);
				// A missing colour column gives -1. When the transformed colour is -1, the theme's
				// dark text colour is used instead.
				int color = TextUtil.transformColor(colors == null ? -1 : colors[0], getContext());
				rateView.setTextColor(color == -1 ? ThemeUtils.getColor(getContext(), R.color.text_dark_color) : color);
			}
		});
	}

	@Override
	public void refresh()
	{
		request();
	}

	@Override
	public void onRemove()
	{
		// Unregisters this instance from ClientManager when the page drops it.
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
