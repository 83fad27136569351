package com.evtanix.optimize;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.net.wifi.WifiManager;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Small text, number and device helpers.
 */
public class TextUtil
{
	/** The colours the server marks rises and falls with, and its "no colour". */
	private static final int SERVER_RED = 0xFFFF0000;
	private static final int SERVER_GREEN = 0xFF00FF00;
	/** The markets whose stocks take price alerts: Shanghai and Shenzhen indexes, A shares and funds. */
	private static final String[] PRICE_WARNING_MARKETS = { "16", "17", "20", "32", "33", "36" };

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

	/**
	 * The theme's colour for a colour the server sent: its red and green become the theme's rise
	 * and fall colours, and none (0 or -1) stays -1, the default text colour.
	 */
	public static int transformColor(int color, Context context)
	{
		if (color == 0 || color == -1)
		{
			return -1;
		}
		if (color == SERVER_RED)
		{
			return ThemeUtils.getColor(context, R.color.new_red);
		}
		if (color == SERVER_GREEN)
		{
			return ThemeUtils.getColor(context, R.color.new_green);
		}
		return color;
	}

	public static boolean isPriceWarningSupported(String market)
	{
		for (String m : PRICE_WARNING_MARKETS)
		{
			if (m.equals(market))
			{
				return true;
			}
		}
		return false;
	}

	/** 0 when the app is not installed, 1 when it is, 2 when it also has the given activity. */
	public static int checkAppInstalled(String packageName, String mainClassName, Context context)
	{
		PackageInfo info;
		try
		{
			info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 0;
		}
		if (info.activities != null)
		{
			for (ActivityInfo activity : info.activities)
			{
				if (activity.name.equals(mainClassName))
				{
					return 2;
				}
			}
		}
		return 1;
	}

	/** The external storage's path, or null when none is mounted. */
	public static String getSdcardPath()
	{
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			return null;
		}
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static DownloadTask createDownloadTask(String url, String name, String title, String path)
	{
		DownloadTask task = new DownloadTask();
		task.url = url;
		task.name = name;
		task.title = title;
		task.path = path;
		return task;
	}

	/** A download asks the user first unless the device is on Wi-Fi. */
	public static boolean needDownloadConfirm(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
	}

	/** Trade actions open the trade frame directly (10000) rather than through a stock frame request. */
	public static boolean isDirectJumpEnabled()
	{
		SettingsStore settings = MiddlewareProxy.getSettingsStoreRef();
		return settings != null && settings.getInt("weituo_direct_jump", 0) == 10000;
	}
}
