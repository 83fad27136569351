package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.hangqing.XinSanBanGuZhiView;

/**
 * Runs the NEEQ index tiles' view updates on the main thread.
 */
public class XinSanBanGuZhiHandler extends Handler
{
	public XinSanBanGuZhiHandler(XinSanBanGuZhiView view)
	{
		super(Looper.getMainLooper());
	}
}
