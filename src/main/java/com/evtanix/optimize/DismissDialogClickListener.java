/*
 * Click handler for a ShvoteResultStatistics dialog: each click dismisses the dialog passed at
 * construction, and a null dialog makes the click do nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.shvote.ShvoteResultStatistics;

public class DismissDialogClickListener implements View.OnClickListener
{
	final ShvoteResultStatistics statistics;
	final Dialog dialog;

	public DismissDialogClickListener(ShvoteResultStatistics statistics, Dialog dialog)
	{
		super();
		this.statistics = statistics;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		if(this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
