package com.evtanix.optimize;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.Settings;

import com.evtanix.android.component.v14.SystemConfig;

import java.util.ArrayList;

/**
 * When the screen timeout dialog closes, writes the chosen timeout (milliseconds) to the system's
 * setting; nothing when none is chosen, and a refused write is dropped.
 */
public class ScreenTimeoutDismissListener implements DialogInterface.OnDismissListener
{
	final SystemConfig page;
	final ArrayList<Integer> values;
	final ContentResolver resolver;

	public ScreenTimeoutDismissListener(SystemConfig page, ArrayList<Integer> values, ContentResolver resolver)
	{
		this.page = page;
		this.values = values;
		this.resolver = resolver;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		int index = SystemConfig.getScreenTimeoutIndex(page);
		if (index >= 0 && index < values.size())
		{
			try
			{
				Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, values.get(index));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
