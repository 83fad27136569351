/*
 * Each time it runs, calls the view's updateItemViews once. That touches views, so the task
 * belongs on the main thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.XinSanBanGuZhiView;

/**
 * Shows the NEEQ index tiles' new quotes.
 */
public class XinSanBanGuZhiRefreshTask implements Runnable
{
	private final XinSanBanGuZhiView view;

	public XinSanBanGuZhiRefreshTask(XinSanBanGuZhiView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		view.updateItemViews();
	}
}
