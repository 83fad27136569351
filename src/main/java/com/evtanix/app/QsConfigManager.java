/*
 * A single eagerly created instance reads integer and string arrays by resource id from the
 * application's Resources, fetching them again on every call.
 */
package com.evtanix.app;

import com.evtanix.plat.android.HexinApplication;

/**
 * The broker's page and menu lists, from the app's resources.
 */
public class QsConfigManager
{
	private static final QsConfigManager instance = new QsConfigManager();

	public static QsConfigManager getInstance()
	{
		return instance;
	}

	public int[] getPageIds(int arrayRes)
	{
		return HexinApplication.getInstance().getResources().getIntArray(arrayRes);
	}

	public String[] getStringArray(int arrayRes)
	{
		return HexinApplication.getInstance().getResources().getStringArray(arrayRes);
	}
}
