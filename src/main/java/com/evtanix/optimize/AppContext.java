/*
 * One instance, made when the class loads, gives pages the app info, built anew from the qs_config
 * string on each call, and the user config as HgtStockInfo.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The app's shared state, as the pages reach it.
 */
public class AppContext
{
	private static final AppContext instance = new AppContext();

	public static AppContext getInstance()
	{
		return instance;
	}

	public AppInfo getAppInfo()
	{
		return new AppInfo(HexinApplication.getInstance().getString(R.string.qs_config));
	}

	public HgtStockInfo getHgtStockInfo()
	{
		return MiddlewareProxy.getUserConfig();
	}
}
