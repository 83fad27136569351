package com.evtanix.optimize;

import android.content.Context;

import java.util.Map;

/**
 * Reports a named event of the user's, with the parameters that go with it, to the statistics.
 */
public class ActionStatistics
{
	private static ActionStatistics instance;

	public static synchronized ActionStatistics getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ActionStatistics();
		}
		return instance;
	}

	public void onEvent(String page, String frame, String id, String extra, Context context,
			Map<String, String> params, String event)
	{
		StatisticsUtil.sendEvent(params == null || params.isEmpty() ? event : event + params);
	}
}
