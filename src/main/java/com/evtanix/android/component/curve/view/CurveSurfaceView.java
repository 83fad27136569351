/*
 * Draws a stock's price line and average-price line across a 240-minute trading day, centred on
 * the last close. parseRuntimeParam stores the stock, and request() (also reached through refresh)
 * sends the query for it. receive parses the reply columns into new arrays, then posts them, so
 * the fields are replaced and redrawn on the view's thread, where onDraw reads them. The vertical
 * scale is fitted to the largest deviation of either line from the last close.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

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
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The intraday chart (分时) of a stock: its prices and average price through the trading day
 * (2216/1237: time, price, average price and last close by minute), drawn about the last close.
 */
public class CurveSurfaceView extends View implements PageLifecycle, RequestClient2, RefreshListener
{
	/** Minutes of a trading day: 09:30-11:30 and 13:00-15:00. */
	private static final int DAY_MINUTES = 240;
	/**
	 * These are the column ids read from the reply table in receive.
	 */
	private static final int FIELD_TIME = 1;
	private static final int FIELD_PRICE = 10;
	private static final int FIELD_AVERAGE = 54;
	private static final int FIELD_LAST_CLOSE = 6;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint basePaint = new Paint();
	private StockInfo stockInfo;
	/**
	 * minutes, prices and averages are parallel arrays of equal length, always replaced together.
	 * They are empty until the first reply.
	 */
	private int[] minutes = new int[0];
	private double[] prices = new double[0];
	private double[] averages = new double[0];
	/**
	 * This stays 0 until a reply carries the close column. While it is 0, onDraw draws only the
	 * base line.
	 */
	private double lastClose;

	public CurveSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3);
		basePaint.setColor(Color.GRAY);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setPathEffect(new DashPathEffect(new float[] { 8, 8 }, 0));
	}

	/** The latest price, or 0 before any arrived. */
	public double getCurrentNewPrice()
	{
		return prices.length == 0 ? 0 : prices[prices.length - 1];
	}

	/** The last close (昨收) the chart is drawn about. */
	public double getZSPrice()
	{
		return lastClose;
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
		// With no stock, or an invalid one, nothing is sent.
		if (stockInfo == null || !stockInfo.isValid())
		{
			return;
		}
		try
		{
			// The stock code and market go as CRLF-separated key=value lines. The reply reaches
			// receive through this view's client instance id.
			MiddlewareProxy.sendRequest(2216, 1237, ClientManager.getInstanceId(this),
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
		if (!(packet instanceof ArrayPacket))
		{
			return;
		}
		ArrayPacket table = (ArrayPacket) packet;
		String[] time = table.getColumnData(FIELD_TIME);
		String[] price = table.getColumnData(FIELD_PRICE);
		String[] average = table.getColumnData(FIELD_AVERAGE);
		String[] close = table.getColumnData(FIELD_LAST_CLOSE);
		// If the time, price or average column is missing, rows is 0 and all three arrays come out
		// empty. The next draw then shows no lines.
		int rows = time == null || price == null || average == null ? 0 : table.getRowCount();
		final int[] m = new int[rows];
		final double[] p = new double[rows];
		final double[] a = new double[rows];
		for (int i = 0; i < rows; i++)
		{
			// Each cell must be numeric text. Integer.parseInt or Double.parseDouble throws
			// NumberFormatException otherwise.
			m[i] = toMinute(time[i]);
			p[i] = Double.parseDouble(price[i]);
			a[i] = Double.parseDouble(average[i]);
		}
		// The last close is taken from the first row. It is 0 when the column is missing or there
		// are no rows.
		final double c = close == null || rows == 0 ? 0 : Double.parseDouble(close[0]);
		// The fields are written together inside the posted runnable, so onDraw on the view's
		// thread never sees arrays from two different replies.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				minutes = m;
				prices = p;
				averages = a;
				lastClose = c;
				invalidate();
			}
		});
	}

	/** The minute of the trading day of an HHmm time, the lunch break left out. */
	private static int toMinute(String hhmm)
	{
		int t = Integer.parseInt(hhmm);
		// This counts minutes after 09:30. Past 120 (11:30) the 90-minute break is taken off, and
		// anything inside the break clamps to 120. Examples: 1000 gives 30, 1200 gives 60 and then
		// 120, 1300 gives 210 and then 120, 1500 gives 330 and then 240. Times before 09:30 give
		// 0.
		int minute = (t / 100) * 60 + t % 100 - (9 * 60 + 30);
		return minute > 120 ? Math.max(120, minute - 90) : Math.max(0, minute);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.drawColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
		float height = getHeight();
		// This dashed midline marks the last close. It is drawn even when there is no data.
		canvas.drawLine(0, height / 2, getWidth(), height / 2, basePaint);
		if (prices.length == 0 || lastClose <= 0)
		{
			return;
		}
		double range = 0;
		for (int i = 0; i < prices.length; i++)
		{
			range = Math.max(range, Math.max(Math.abs(prices[i] - lastClose), Math.abs(averages[i] - lastClose)));
		}
		// The largest deviation gets 10% headroom. If every value equals the last close, 1% of it
		// is used so the division in path() never divides by zero. Example: last close 10 and top
		// price 10.5 give range 0.55, so 10.5 is drawn at about 0.045 of the height from the top.
		range = range == 0 ? lastClose * 0.01 : range * 1.1;
		linePaint.setColor(ThemeUtils.getColor(getContext(), R.color.new_blue));
		canvas.drawPath(path(prices, range), linePaint);
		linePaint.setColor(ThemeUtils.getColor(getContext(), R.color.new_yellow));
		canvas.drawPath(path(averages, range), linePaint);
	}

	private Path path(double[] values, double range)
	{
		Path path = new Path();
		float height = getHeight();
		for (int i = 0; i < values.length; i++)
		{
			// x is the minute's share of the width, so minute 120 lands at half width.
			float x = getWidth() * minutes[i] / (float) DAY_MINUTES;
			// Values above the last close plot above the midline, and values below it plot below.
			float y = (float) (height / 2 - (values[i] - lastClose) / range * height / 2);
			if (i == 0)
			{
				path.moveTo(x, y);
			}
			else
			{
				path.lineTo(x, y);
			}
		}
		return path;
	}

	@Override
	public void refresh()
	{
		request();
	}

	@Override
	public void onRemove()
	{
		// Unregistering the client is the only lifecycle step this view acts on.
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
