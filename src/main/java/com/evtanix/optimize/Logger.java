package com.evtanix.optimize;

import android.util.Log;

/**
 * The app's log.
 */
public class Logger
{
	public static void d(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void log(String msg)
	{
		Log.d("Logger", msg);
	}

	public static void log(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	/** With error true, logged as an error. */
	public static void log(String tag, String msg, boolean error)
	{
		if (error)
		{
			Log.e(tag, msg);
		}
		else
		{
			Log.d(tag, msg);
		}
	}

	public static void debug(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg)
	{
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg)
	{
		Log.e(tag, msg);
	}
}
