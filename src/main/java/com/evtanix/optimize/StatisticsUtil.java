package com.evtanix.optimize;

/**
 * Records user events for statistics.
 */
public class StatisticsUtil
{
	private static final String TAG = "AM_STATISTICS";

	private StatisticsUtil()
	{
	}

	public static void sendEvent(String event)
	{
		Logger.info(TAG, event);
	}
}
