/*
 * Positive-button listener for the AlertDialog built by ShowReviseNoticeTask; it only dismisses
 * the dialog passed into the callback.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class DialogDismissClickListener2 implements DialogInterface.OnClickListener {
	DialogDismissClickListener2(ShowReviseNoticeTask owner) {
		this.owner = owner;
	}

	final ShowReviseNoticeTask owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
