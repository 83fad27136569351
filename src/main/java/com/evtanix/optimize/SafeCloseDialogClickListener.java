/*
 * Click listener that dismisses its dialog if one was supplied; with a null dialog the click does
 * nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

public class SafeCloseDialogClickListener implements View.OnClickListener {
	public SafeCloseDialogClickListener(HKtpsb page, Dialog dialog) {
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
