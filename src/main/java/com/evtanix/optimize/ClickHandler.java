package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.GGPriceButtonBar;

/**
 * Runs the trade tab bar's delayed work on the main thread.
 */
public class ClickHandler extends Handler
{
	public ClickHandler(GGPriceButtonBar bar)
	{
		super(Looper.getMainLooper());
	}
}
