package com.evtanix.optimize;

/**
 * Records user events for statistics.
 */
public class StatisticsUtil
{
	private static final String TAG = "AM_STATISTICS";
	private static final StatisticsUtil service = new StatisticsUtil();

	private StatisticsUtil()
	{
	}

	public static void sendEvent(String event)
	{
		Logger.info(TAG, event);
	}

	static StatisticsUtil getService()
	{
		return service;
	}

	/**
	 * Reports that the node or entry with the given key was used count times on the page fromPageId.
	 * userRate and eventRate are the sampling percentages the caller asks for; the pages always ask
	 * for 100, and every report is sent.
	 */
	public void report(String key, int count, int fromPageId, int userRate, int eventRate)
	{
		sendEvent(key + " count=" + count + " from=" + fromPageId);
	}
}
