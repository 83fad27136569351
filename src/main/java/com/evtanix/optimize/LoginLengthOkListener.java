package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.component.v14.SystemSettingLoginLength;

/**
 * Stores the login length chosen in the dialog (minutes; -1 for ever), shows it in the page's
 * spinner and closes the dialog.
 */
public class LoginLengthOkListener implements View.OnClickListener
{
	final SystemConfig page;
	final SystemSettingLoginLength lengthView;

	public LoginLengthOkListener(SystemConfig page, SystemSettingLoginLength lengthView)
	{
		this.page = page;
		this.lengthView = lengthView;
	}

	@Override
	public void onClick(View v)
	{
		int index = lengthView.getSelectedIndex();
		if (index >= 0)
		{
			SpUtil.putInt(page.getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout",
					SystemConfig.getLoginLengthValues(page).get(index));
			SystemConfig.getLoginLengthSpinner(page).setSelection(index);
		}
		SystemConfig.getDialog(page).dismiss();
	}
}
