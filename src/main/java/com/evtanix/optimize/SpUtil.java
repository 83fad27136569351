package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the app's named SharedPreferences.
 */
public class SpUtil
{
	private static SharedPreferences prefs(Context context, String name)
	{
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String name, String key)
	{
		return prefs(context, name).getString(key, null);
	}

	public static void putString(Context context, String name, String key, String value)
	{
		prefs(context, name).edit().putString(key, value).apply();
	}

	public static void putLong(Context context, String name, String key, long value)
	{
		prefs(context, name).edit().putLong(key, value).apply();
	}

	public static int getInt(Context context, String name, String key, int defaultValue)
	{
		return prefs(context, name).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String name, String key, int value)
	{
		prefs(context, name).edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(Context context, String name, String key, boolean defaultValue)
	{
		return prefs(context, name).getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String name, String key, boolean value)
	{
		prefs(context, name).edit().putBoolean(key, value).apply();
	}
}
