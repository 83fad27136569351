package com.evtanix.optimize;

import android.provider.Settings;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.view.HXSwitchButton;

/**
 * Writes the auto-rotate switch's state to the system's rotation setting; a refused write (no
 * permission to change system settings) is dropped.
 */
public class AutoRotateChangeListener implements HXSwitchButton.OnChangedListener
{
	final SystemConfig page;

	public AutoRotateChangeListener(SystemConfig page)
	{
		this.page = page;
	}

	@Override
	public void onChanged(HXSwitchButton button, boolean checked)
	{
		try
		{
			Settings.System.putInt(page.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
					checked ? 1 : 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
