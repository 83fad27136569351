package com.evtanix.optimize;

/**
 * Whether stocks that share a code across markets are recorded in the stock database.
 */
public class SameCodeSwitch
{
	public static boolean isEnabled()
	{
		SettingsStore settings = MiddlewareProxy.getSettingsStoreRef();
		return settings != null && settings.getInt("is_support_same_code", 0) == 10000;
	}
}
