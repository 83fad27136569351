package com.evtanix.optimize;

import com.evtanix.android.component.GGPriceButtonBar;

/**
 * Runs the trade tab bar's option check.
 */
public class ActionRunnable implements Runnable
{
	private final GGPriceButtonBar bar;

	public ActionRunnable(GGPriceButtonBar bar)
	{
		this.bar = bar;
	}

	@Override
	public void run()
	{
		GGPriceButtonBar.getActionRunner(bar).run();
	}
}
