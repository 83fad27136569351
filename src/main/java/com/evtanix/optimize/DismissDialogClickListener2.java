/*
 * Click listener that ShowInfoDialogTask sets on the OK button of its tip dialog; it dismisses the
 * dialog captured at construction.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
	DismissDialogClickListener2(ShowInfoDialogTask owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	final ShowInfoDialogTask owner;
	final Dialog dialog;

	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
