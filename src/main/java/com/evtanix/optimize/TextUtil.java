package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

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

	/** The parts of text between the separators (taken literally); null for null text. */
	public static String[] split(String text, String separator)
	{
		if (text == null)
		{
			return null;
		}
		List<String> parts = new ArrayList<String>();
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
}
