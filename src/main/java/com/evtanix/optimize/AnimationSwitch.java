package com.evtanix.optimize;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.plat.android.HexinApplication;

/**
 * Whether the device is online now, and whether a search by the stock code's length goes to the
 * server once the key is long enough.
 */
public class AnimationSwitch
{
	public static boolean isNetworkAvailable()
	{
		ConnectivityManager manager = (ConnectivityManager) HexinApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isEnabled()
	{
		SettingsStore settings = MiddlewareProxy.getSettingsStoreRef();
		return settings != null && settings.getInt("is_support_animation", 0) == 10000;
	}
}
