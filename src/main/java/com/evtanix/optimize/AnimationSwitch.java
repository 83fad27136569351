package com.evtanix.optimize;

/**
 * Whether a search by the stock code's length goes to the server once the key is long enough.
 */
public class AnimationSwitch
{
	public static boolean isEnabled()
	{
		SettingsStore settings = MiddlewareProxy.getSettingsStoreRef();
		return settings != null && settings.getInt("is_support_animation", 0) == 10000;
	}
}
