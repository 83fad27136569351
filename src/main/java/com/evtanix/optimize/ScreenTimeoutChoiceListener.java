package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.v14.SystemConfig;

/**
 * Keeps the screen timeout chosen in the dialog and closes it; the dismiss listener writes it.
 */
public class ScreenTimeoutChoiceListener implements DialogInterface.OnClickListener
{
	final SystemConfig page;

	public ScreenTimeoutChoiceListener(SystemConfig page)
	{
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		SystemConfig.setScreenTimeoutIndex(page, which);
		dialog.dismiss();
	}
}
