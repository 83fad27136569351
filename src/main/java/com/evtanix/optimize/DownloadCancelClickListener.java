package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GGButton;

/**
 * The user declined the download: the dialog closes and nothing is downloaded.
 */
public class DownloadCancelClickListener implements DialogInterface.OnClickListener
{
	public DownloadCancelClickListener(GGButton button)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
