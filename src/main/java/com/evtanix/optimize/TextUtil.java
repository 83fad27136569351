package com.evtanix.optimize;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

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
