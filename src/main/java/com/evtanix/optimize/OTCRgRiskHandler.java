/*
 * Runs on the main looper whatever thread builds it. A HANDLER_RISK_LEVEL message starts the
 * page's risk query there, and other messages are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.otc.OTCRg;

/** The purchase page's handler: HANDLER_RISK_LEVEL runs the risk-level query. */
public class OTCRgRiskHandler extends Handler
{
	final OTCRg owner;

	public OTCRgRiskHandler(OTCRg owner)
	{
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == OTCRg.HANDLER_RISK_LEVEL)
		{
			OTCRg.getRiskManager(owner).query();
		}
	}
}
