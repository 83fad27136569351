package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmOkClickListener implements View.OnClickListener
{
	final Dialog dialog;
	final ShowConfirmDialogTask task;

	ConfirmOkClickListener(ShowConfirmDialogTask paramShowConfirmDialogTask, Dialog paramDialog)
	{
		task = paramShowConfirmDialogTask;
		dialog = paramDialog;
	}

	@Override
	public void onClick(View paramView)
	{
		// Sends request 22318 with the stored parameter, then closes the dialog.
		task.manager.request0(22318, task.requestParam);
		dialog.dismiss();
	}
}
