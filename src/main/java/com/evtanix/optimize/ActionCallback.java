package com.evtanix.optimize;

import com.evtanix.android.component.GGPriceButtonBar;

/**
 * Hands the reply to the option tab's check (3601) back to the trade tab bar.
 */
public class ActionCallback
{
	private final GGPriceButtonBar bar;

	public ActionCallback(GGPriceButtonBar bar)
	{
		this.bar = bar;
	}

	public void onResponse(DataPacket packet)
	{
		GGPriceButtonBar.postResponse(bar, packet, ActionRunner.OPTION_PAGE_ID);
	}
}
