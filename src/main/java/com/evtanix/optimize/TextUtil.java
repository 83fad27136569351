package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.regex.Pattern;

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
	 * The theme colour for a colour the server sent (RGB): the theme's red for a reddish one, its
	 * green for a greenish one, the dark text colour otherwise.
	 */
	public static int transformColor(int serverColor, Context context)
	{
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

	/** The stock of a K-line request, with the column code of the indicator it opens at. */
	public static ButtonData createButtonData(RequestKey key, int columnCode)
	{
		ButtonData data = new ButtonData(key.name, key.code, key.market);
		data.setId(columnCode);
		return data;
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

	public static String[] split(String text, String separator)
	{
		return text == null ? null : text.split(Pattern.quote(separator));
	}
}
