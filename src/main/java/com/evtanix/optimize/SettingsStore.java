package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The switches that the server and the broker set, by name; 10000 means on. A stored value comes
 * first, else the broker's shipped value (assets/settings_store.properties), else the caller's
 * default.
 */
public class SettingsStore
{
	private final SharedPreferences prefs;
	private final Properties shipped = new Properties();

	public SettingsStore(Context context)
	{
		prefs = context.getSharedPreferences("_sp_settings_store", Context.MODE_PRIVATE);
		try (InputStream in = context.getAssets().open("settings_store.properties"))
		{
			shipped.load(new InputStreamReader(in, "UTF-8"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public int getInt(String key, int defaultValue)
	{
		String value = shipped.getProperty(key);
		return prefs.getInt(key, value == null ? defaultValue : Integer.parseInt(value));
	}
}
