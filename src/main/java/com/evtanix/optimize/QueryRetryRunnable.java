package com.evtanix.optimize;

import com.evtanix.android.component.GGPriceButtonBar;

/**
 * Asks for the login again, a while after the trade tab bar could not ask in the background.
 */
public class QueryRetryRunnable implements Runnable
{
	private final GGPriceButtonBar bar;

	public QueryRetryRunnable(GGPriceButtonBar bar)
	{
		this.bar = bar;
	}

	@Override
	public void run()
	{
		GGPriceButtonBar.triggerQuery(bar);
	}
}
