package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The switches that the server and the broker set, by name; 10000 means on.
 */
public class SettingsStore
{
	private final SharedPreferences prefs;

	public SettingsStore(Context context)
	{
		prefs = context.getSharedPreferences("_sp_settings_store", Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defaultValue)
	{
		return prefs.getInt(key, defaultValue);
	}
}
