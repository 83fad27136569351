package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/**
 * The user's page preferences, by key.
 */
public class PageHelper
{
	private boolean defaultFlagA;
	private boolean defaultFlagB;

	public String getUserValue(String key)
	{
		SharedPreferences prefs = HexinApplication.getInstance()
				.getSharedPreferences("_sp_page_helper", Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}

	public boolean isDefaultFlagA()
	{
		return defaultFlagA;
	}

	public boolean isDefaultFlagB()
	{
		return defaultFlagB;
	}
}
