/*
 * Click listener that dismisses its dialog and does nothing else; when the dialog is null, the
 * click has no effect.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

public class CloseDialogClickListener implements View.OnClickListener {
	public CloseDialogClickListener(HKtpsb page, Dialog dialog) {
		this.page = page;

		this.dialog = dialog;
	}

	final HKtpsb page;
	final Dialog dialog;

	@Override
	public void onClick(View v) {
		if (this.dialog != null)
			this.dialog.dismiss();
	}
}
