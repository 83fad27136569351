package com.evtanix.optimize;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Small text, number and device helpers.
 */
public class TextUtil
{
	public static boolean isNumeric(String text)
	{
		return text != null && text.matches("-?\\d+(\\.\\d+)?");
	}

	public static boolean isStockValid(StockInfo stock)
	{
		return stock != null && stock.isValid();
	}

	public static boolean isAllEmpty(String[] values)
	{
		for (String value : values)
		{
			if (value != null && value.length() > 0)
			{
				return false;
			}
		}
		return true;
	}

	/** A market code is a number, as the server sends it. */
	public static boolean isValidMarketCode(String market)
	{
		return isNumeric(market);
	}

	public static String getMacAddress(Context context)
	{
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}

	/** The text from start to end, both kept within the text; "" for null. */
	public static String substring(String text, int start, int end)
	{
		if (text == null)
		{
			return "";
		}
		end = Math.max(0, Math.min(end, text.length()));
		return text.substring(Math.max(0, Math.min(start, end)), end);
	}

	/** Null, empty or only blanks. */
	public static boolean isBlank(String text)
	{
		return text == null || text.trim().length() == 0;
	}

	/** Whether the app can't show a dialog now: its activity is gone or in the background. */
	public static boolean isPopupBlocked()
	{
		return MiddlewareProxy.getHexinActivity() == null || MiddlewareProxy.getHexinActivity().isInBackground();
	}

	/** The time (milliseconds) in the given SimpleDateFormat pattern. */
	public static String formatDate(long time, String pattern)
	{
		return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).format(new java.util.Date(time));
	}

	/** The parts of the text between the separator (taken as it is, not as a pattern); null for null. */
	public static String[] split(String text, String separator)
	{
		if (text == null)
		{
			return null;
		}
		java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
		int start = 0;
		int at;
		while ((at = text.indexOf(separator, start)) >= 0)
		{
			parts.add(text.substring(start, at));
			start = at + separator.length();
		}
		parts.add(text.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	/** The stock's button data, shown in the view with the given id. */
	public static ButtonData createButtonData(StockInfo stock, int viewId)
	{
		ButtonData data = new ButtonData(stock.name, stock.code, stock.market);
		data.setId(viewId);
		return data;
	}

	public static int getStatusBarHeight(Context context)
	{
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
