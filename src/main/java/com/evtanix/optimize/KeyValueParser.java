package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.HashMap;

/**
 * Parses text of key=value lines, or of key=value pairs joined by '&'.
 */
public class KeyValueParser
{
	private final HashMap<String, String> values = new HashMap<String, String>();

	public KeyValueParser(String text)
	{
		if (text == null)
		{
			return;
		}
		for (String line : text.split("[\r\n&]+"))
		{
			int eq = line.indexOf('=');
			if (eq > 0)
			{
				values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
	}

	/** The broker's configuration (R.string.qs_config). */
	public KeyValueParser(Context context)
	{
		this(context.getString(R.string.qs_config));
	}

	public String getValue(String key)
	{
		return values.get(key);
	}
}
