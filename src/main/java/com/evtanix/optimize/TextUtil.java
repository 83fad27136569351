package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.net.wifi.WifiManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;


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

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Small text, number and device helpers.
 */
public class TextUtil
{
	/** The markets whose stocks take price alerts: Shanghai and Shenzhen indexes, A shares and funds. */
	private static final String[] PRICE_WARNING_MARKETS = { "16", "17", "20", "32", "33", "36" };

	/** A server's text for display: empty for none, without surrounding blanks. */
	public static String clean(String text)
	{
		return text == null ? "" : text.trim();
	}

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

	/**
	 * Writes a number as a quote shows it into out and returns it: a "+" before a positive number,
	 * "--" for a missing or non-numeric one.
	 */
	public static String formatNumber(String value, StringBuffer out)
	{
		out.setLength(0);
		if (value == null || !isNumeric(value.trim().replace("%", "")))
		{
			out.append("--");
		}
		else
		{
			String text = value.trim();
			if (!text.startsWith("-") && Double.parseDouble(text.replace("%", "")) > 0)
			{
				out.append('+');
			}
			out.append(text);
		}
		return out.toString();
	}

	/**
	 * The theme colour for a colour the server sent (RGB): none (0 or -1) is the dark text colour
	 * (-1 would paint white on the light lists); the theme's red for a reddish one, its green for a
	 * greenish one, the dark text colour otherwise.
	 */
	public static int transformColor(int serverColor, Context context)
	{
		if (serverColor == 0 || serverColor == -1)
		{
			return ThemeUtils.getColor(context, R.color.text_dark_color);
		}
		int red = Color.red(serverColor);
		int green = Color.green(serverColor);
		if (red > green)
		{
			return ThemeUtils.getColor(context, R.color.new_red);
		}
		if (green > red)
		{
			return ThemeUtils.getColor(context, R.color.new_green);
		}
		return ThemeUtils.getColor(context, R.color.text_dark_color);
	}

	/**
	 * Whether a stock picked on a trade page opens its trade page as a tab of the trade frame (the
	 * broker switch is_trade_jump_mode, on unless set to 0), rather than as a page of its own.
	 */
	public static boolean isTradeJumpMode()
	{
		SettingsStore settings = MiddlewareProxy.getSettingsStoreRef();
		return settings == null || settings.getInt("is_trade_jump_mode", 10000) == 10000;
	}

	/** Whether a self-stock table keeps its rows by code after its page closes. */
	public static boolean isKeepCache()
	{
		SettingsStore settings = MiddlewareProxy.getSettingsStoreRef();
		return settings != null && settings.getInt("is_keep_selfcode_cache", 0) == 10000;
	}

	/** Whether table columns keep the widths of the dimension resources on every screen. */
	public static boolean isFixedCellWidth()
	{
		SettingsStore settings = MiddlewareProxy.getSettingsStoreRef();
		return settings != null && settings.getInt("is_fixed_cell_width", 0) == 10000;
	}

	public static int getScreenWidth()
	{
		HexinApplication app = HexinApplication.getInstance();
		return app == null ? 0 : app.getResources().getDisplayMetrics().widthPixels;
	}

	/** Each market id of the list as a number; one that isn't a number is 0. */
	public static int[] convertTypeList(IntList types)
	{
		int[] ids = new int[types.size()];
		for (int i = 0; i < ids.length; i++)
		{
			String type = types.get(i);
			ids[i] = type != null && type.matches("\\d+") ? Integer.parseInt(type) : 0;
		}
		return ids;
	}

	/** The text with the characters from start to end in the highlight colour. */
	public static CharSequence highlight(String text, int start, int end)
	{
		if (text == null)
		{
			return "";
		}
		SpannableString span = new SpannableString(text);
		if (start >= 0 && start < end && end <= text.length())
		{
			span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** The text with the first match of key, whatever its case, in the highlight colour. */
	public static CharSequence highlightKey(String text, String key)
	{
		if (text == null || key == null)
		{
			return text == null ? "" : text;
		}
		int start = text.toUpperCase().indexOf(key.toUpperCase());
		return highlight(text, start, start < 0 ? -1 : start + key.length());
	}

	/** A user who has no account of his own yet: no name, or a name the server made up. */
	public static boolean isTempUser(String userName)
	{
		return userName == null || userName.length() == 0 || userName.startsWith("tmp_");
	}

	/** The logo of the broker the app was built for. */
	public static int getQsLogoResId(Context context, String qsid)
	{
		return R.drawable.logo;
	}

	/** The dialogs of the trading pages keep their size when the keyboard shows. */
	public static void applyDialogStyle(Dialog dialog)
	{
		if (dialog.getWindow() != null)
		{
			dialog.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
	}

	/** Reads a bound-phone answer of key=value lines (reqtype, code, message, mobile). */
	public static void parse(InputStream in, BindPhoneResult result)
	{
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			KeyValueParser values = new KeyValueParser(readAll(reader));
			result.reqType = values.getValue("reqtype");
			result.code = values.getValue("code");
			result.message = values.getValue("message");
			result.mobile = values.getValue("mobile");
		}
		catch (IOException e)
		{
			Logger.error("TextUtil", "bad bound-phone answer: " + e.getMessage());
		}
	}

	private static String readAll(BufferedReader reader) throws IOException
	{
		StringBuilder text = new StringBuilder();
		for (String line = reader.readLine(); line != null; line = reader.readLine())
		{
			text.append(line).append('\n');
		}
		return text.toString();
	}

	/** A whole stock code: six digits. */
	public static boolean isValidStockCode(String code)
	{
		return code != null && code.matches("\\d{6}");
	}

	/** A number with a fraction, e.g. "10.50" (not "10"). */
	public static boolean isDecimal(String text)
	{
		return text != null && text.matches("\\d+\\.\\d+");
	}

	/**
	 * Codes traded by the hundred (the repos, 204xxx in Shanghai and 1318xx in Shenzhen): an order's
	 * amount is its volume times 100.
	 */
	public static boolean usesHundredMultiplier(String code)
	{
		return code != null && (code.startsWith("204") || code.startsWith("1318"));
	}

	/** dp to whole pixels at the context's screen density, rounded. */
	public static int dip2px(Context context, float dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
