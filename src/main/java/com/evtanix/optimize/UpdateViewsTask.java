/*
 * Calls the page's updateStockViews each time it runs, on whatever thread runs it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HushenPage;

/**
 * Shows the index tiles' new quotes.
 */
public class UpdateViewsTask implements Runnable
{
	private final HushenPage page;

	public UpdateViewsTask(HushenPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.updateStockViews();
	}
}
