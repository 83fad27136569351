package com.evtanix.optimize;

import android.content.Context;

import java.util.Map;

/**
 * Records what the user does, with its extra values, for the statistics.
 */
public class ActionStatistics
{
	private static final ActionStatistics instance = new ActionStatistics();

	public static ActionStatistics getInstance(Context context)
	{
		return instance;
	}

	public void onEvent(String pageId, String frameId, String instanceId, String type, Context context,
			Map<String, String> extras, String event)
	{
		StatisticsUtil.sendEvent(extras == null || extras.isEmpty() ? event : event + " " + extras);
	}
}
