package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.hangqing.HushenPage;

/**
 * Runs the Shanghai/Shenzhen page's view updates on the main thread.
 */
public class HushenHandler extends Handler
{
	public HushenHandler(HushenPage page)
	{
		super(Looper.getMainLooper());
	}
}
