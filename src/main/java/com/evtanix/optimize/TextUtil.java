package com.evtanix.optimize;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.net.wifi.WifiManager;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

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

	/** GETs the URL on the calling thread: the body of a 2xx answer, else null. */
	public static String requestUrl(String url)
	{
		HttpResult<String> result = RequestFactory.newGetRequest(url).perform();
		return result.isSuccessful() ? result.getBody() : null;
	}

	/** The UTF-8 text of an asset, or null when it can't be read. */
	public static String readAsset(AssetManager assets, String path)
	{
		try
		{
			return read(assets.open(path));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/** The UTF-8 text of a file, or null when it can't be read. */
	public static String readFile(File file)
	{
		try
		{
			return read(new FileInputStream(file));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	private static String read(InputStream in) throws IOException
	{
		try
		{
			return new String(IoUtils.readFully(in), StandardCharsets.UTF_8);
		}
		finally
		{
			IoUtils.closeQuietly(in);
		}
	}

	/** Writes the text as UTF-8, making the file's folder first; false when it can't be written. */
	public static boolean writeFile(File file, String text)
	{
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
			out.write(text.getBytes(StandardCharsets.UTF_8));
			return true;
		}
		catch (IOException e)
		{
			Logger.warn("TextUtil", "can't write " + file + ": " + e);
			return false;
		}
		finally
		{
			IoUtils.closeQuietly(out);
		}
	}

	/** Splits at each occurrence of the separator taken literally; null for null text. */
	public static String[] split(String text, String separator)
	{
		if (text == null)
		{
			return null;
		}
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		int end;
		while ((end = text.indexOf(separator, start)) >= 0)
		{
			parts.add(text.substring(start, end));
			start = end + separator.length();
		}
		parts.add(text.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	/** Where a downloaded image is kept on disk. */
	public static File getBitmapFile(Context context, String url)
	{
		return new File(context.getCacheDir(), "firstpage" + File.separator + "images" + File.separator
				+ Integer.toHexString(url.hashCode()) + ".png");
	}

	/** Saves a downloaded image as PNG where getBitmapFile keeps it. */
	public static void saveBitmap(Bitmap bitmap, String url, Context context)
	{
		File file = getBitmapFile(context, url);
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		catch (IOException e)
		{
			Logger.warn("TextUtil", "can't save " + url + ": " + e);
		}
		finally
		{
			IoUtils.closeQuietly(out);
		}
	}

	public static String formatTime(long millis, String pattern)
	{
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/** The logged-in user is a VIP. */
	public static boolean isVipUser()
	{
		TradeStatus user = MiddlewareProxy.getUserSession();
		return user != null && !user.isInvalid() && user.isVip();
	}

	public static boolean isValidEmail(String text)
	{
		return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** A stock button's data: the stock and the chart technique to show. */
	public static ButtonData createButtonData(RequestKey key, int tech)
	{
		ButtonData data = new ButtonData(key.name, key.code, key.market);
		data.tech = tech;
		return data;
	}
}
