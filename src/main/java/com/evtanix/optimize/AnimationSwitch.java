package com.evtanix.optimize;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.plat.android.HexinApplication;

/**
 * Whether the device is online now, and whether the animation switch is on (10000, the default): the
 * trading home's refresh animation, and a search by the stock code's length going to the server once
 * the key is long enough.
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
		return settings != null && settings.getInt("weituo_refresh_animation", 10000) == 10000;
	}
}
