/*
 * Only dismisses the settings page's login length dialog; the stored timeout and the spinner
 * selection stay as they were.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.v14.SystemConfig;

/**
 * Closes the login length dialog without storing anything.
 */
public class LoginLengthCancelListener implements View.OnClickListener
{
	final SystemConfig page;

	public LoginLengthCancelListener(SystemConfig page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		SystemConfig.getDialog(page).dismiss();
	}
}
