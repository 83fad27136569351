/*
 * Cancel button of the confirm dialog built by ShowConfirmDialogTask; it only dismisses the dialog
 * and sends no request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener
{
	final Dialog dialog;
	final ShowConfirmDialogTask task;

	ConfirmCancelClickListener(ShowConfirmDialogTask task, Dialog dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
