/*
 * Dismiss listener for ShowConfirmDialogTask2's dialog that marks the page for refresh only when
 * the task's code is 3004. It runs on any dismissal, not just the OK button.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

class ConfirmDismissListener implements DialogInterface.OnDismissListener {
	public ConfirmDismissListener(ShowConfirmDialogTask2 owner) {
		this.owner = owner;
	}

	final ShowConfirmDialogTask2 owner;

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (3004 == this.owner.code)
			HKtpsb.setNeedRefresh(this.owner.page, true);
	}
}
