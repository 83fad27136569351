package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener
{
	final Dialog dialog;
	final ShowConfirmDialogTask task;

	ConfirmCancelClickListener(ShowConfirmDialogTask paramShowConfirmDialogTask, Dialog paramDialog)
	{
		task = paramShowConfirmDialogTask;
		dialog = paramDialog;
	}

	@Override
	public void onClick(View paramView)
	{
		// Only closes the dialog; no request is sent.
		dialog.dismiss();
	}
}
