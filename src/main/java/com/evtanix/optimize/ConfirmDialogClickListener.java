/*
 * OK-button listener for the tip dialog built by ShowConfirmDialogTask2; dismissing the dialog
 * here also fires that task's ConfirmDismissListener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
	public ConfirmDialogClickListener(ShowConfirmDialogTask2 owner,
			Dialog dialog) {
		this.owner = owner;

		this.dialog = dialog;
	}

	final ShowConfirmDialogTask2 owner;
	final Dialog dialog;

	@Override
	public void onClick(View v) {
		if (this.dialog != null)
			this.dialog.dismiss();
	}
}
