package com.evtanix.optimize;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.plat.android.HexinApplication;

/**
 * Whether the device is online now.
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
}
