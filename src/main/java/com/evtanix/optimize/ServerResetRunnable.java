package com.evtanix.optimize;

import com.evtanix.android.component.v14.SystemConfig;

/**
 * Shows the server the settings page now uses, after the stored choice was reset.
 */
public class ServerResetRunnable implements Runnable
{
	final SystemConfig page;

	public ServerResetRunnable(SystemConfig page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		SystemConfig.forwardUpdateServerText(page);
	}
}
