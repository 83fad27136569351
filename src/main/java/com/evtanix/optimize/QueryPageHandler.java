package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.jjphywListQueryPage;

/**
 * Hands jjphywListQueryPage's replies to it on the main thread: 7 a table, 8 a notice.
 */
public class QueryPageHandler extends Handler
{
	final jjphywListQueryPage page;

	public QueryPageHandler(jjphywListQueryPage page)
	{
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 7)
		{
			page.onDataReceived((ArrayPacket) msg.obj);
		}
		else if (msg.what == 8)
		{
			page.onMessageReceived((NoticeMessage) msg.obj);
		}
	}
}
