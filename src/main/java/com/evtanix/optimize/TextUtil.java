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

	public static int getStatusBarHeight(Context context)
	{
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
