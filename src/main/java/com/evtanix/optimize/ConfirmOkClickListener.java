/*
 * OK button of the confirm dialog: sends request 22318 through the task's manager with the task's
 * request parameter string, then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmOkClickListener implements View.OnClickListener
{
	final Dialog dialog;
	final ShowConfirmDialogTask task;

	ConfirmOkClickListener(ShowConfirmDialogTask task, Dialog dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		task.manager.request0(22318, task.requestParam);
		dialog.dismiss();
	}
}
