package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.ProtocolPage;

/**
 * Shows the protocol text that ProtocolPage received, on the looper it is given.
 */
public class ProtocolPageHandler extends Handler
{
	final ProtocolPage page;

	public ProtocolPageHandler(ProtocolPage page, Looper looper)
	{
		super(looper);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg)
	{
		ProtocolPage.refreshContent(page);
	}
}
