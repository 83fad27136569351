/*
 * Confirm-button listener that ShowWeituoConfirmTask attaches to its OK button: it closes the
 * dialog if there is one, then sends a request through MiddlewareProxy.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

public class ConfirmClickListener implements View.OnClickListener {
	public ConfirmClickListener(HKtpsb page, Dialog dialog) {
		this.page = page;

		this.dialog = dialog;
	}

	final HKtpsb page;
	final Dialog dialog;

	@Override
	public void onClick(View v) {
		if (this.dialog != null)
			this.dialog.dismiss();
		// The request is sent even when the dialog is null; it carries the page's instance id with
		// the two fixed codes and an empty payload.
		MiddlewareProxy.sendRequest(3317, 21616, HKtpsb.getInstanceId(this.page), "");
	}
}
