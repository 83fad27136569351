package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GGButton;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The user agreed to the download: the page host starts it, and the bar's live-bidding entry takes
 * no more clicks until the page shows again.
 */
public class DownloadConfirmClickListener implements DialogInterface.OnClickListener
{
	private final GGButton button;
	private final DownloadTask task;

	public DownloadConfirmClickListener(GGButton button, DownloadTask task)
	{
		this.button = button;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		PageHost host = MiddlewareProxy.getPageHostRef();
		if (host != null)
		{
			host.startDownload(task);
			button.findViewById(R.id.ssjp).setClickable(false);
		}
	}
}
