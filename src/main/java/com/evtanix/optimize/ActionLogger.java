package com.evtanix.optimize;

/**
 * Logs the user's actions on a page (e.g. "login.login") with how often and when they happened.
 */
public class ActionLogger
{
	public static long currentTime()
	{
		return System.currentTimeMillis();
	}

	/** An action without an id is not logged. */
	public void record(String actionId, int times, long time)
	{
		if (actionId != null)
		{
			StatisticsUtil.sendEvent(actionId + "," + times + "," + time);
		}
	}
}
