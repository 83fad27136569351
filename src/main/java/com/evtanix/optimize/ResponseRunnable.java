package com.evtanix.optimize;

import com.evtanix.android.component.GGPriceButtonBar;

/**
 * The server's answer to a tab's check, on the main thread: a go-ahead (3044) selects the tab,
 * any other notice is shown to the user.
 */
public class ResponseRunnable implements Runnable
{
	private static final int NOTICE_OK = 3044;
	private final GGPriceButtonBar bar;
	private final NoticeMessage notice;
	private final int id;

	public ResponseRunnable(GGPriceButtonBar bar, NoticeMessage notice, int id)
	{
		this.bar = bar;
		this.notice = notice;
		this.id = id;
	}

	@Override
	public void run()
	{
		if (notice.getId() == NOTICE_OK)
		{
			bar.setButtonFocus(bar.getSelectedIndex(id));
			return;
		}
		PageHost host = MiddlewareProxy.getPageHostRef();
		if (host != null)
		{
			host.showDialog(notice.getTitle(), notice.getContent(), 0);
		}
	}
}
