package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

/**
 * Times the landscape self-stock table's swipe tip on the main thread.
 */
public class PopupHandler extends Handler
{
	public PopupHandler(HangQingSelfcodeTableLandscape table)
	{
		super(Looper.getMainLooper());
	}
}
