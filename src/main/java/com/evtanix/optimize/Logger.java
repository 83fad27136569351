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

	/** Records that a component showed a reply: its frame, page, instance and kind. */
	public static void recordShow(int frameId, int pageId, int instanceId, int type, String what)
	{
		Log.d("Show", what + " " + frameId + "/" + pageId + "/" + instanceId + " " + type);
	}
}
