/*
 * Click listener that dismisses the dialog it was built with; ShowWeituoConfirmTask attaches it to
 * the cancel button of its confirmation dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class CancelButtonClickListener implements View.OnClickListener {
	public CancelButtonClickListener(ShowWeituoConfirmTask owner,
			Dialog dialog) {
		this.owner = owner;

		this.dialog = dialog;
	}

	final ShowWeituoConfirmTask owner;
	final Dialog dialog;

	@Override
	public void onClick(View v) {
		// There is no null check here, unlike the other dismiss listeners, so the dialog passed in
		// must be non-null.
		this.dialog.dismiss();
	}
}
