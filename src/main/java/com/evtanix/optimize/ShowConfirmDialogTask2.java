/*
 * Runnable that builds and shows a one-button tip dialog with the given title and message. The OK
 * button dismisses it through ConfirmDialogClickListener. Any dismissal then runs
 * ConfirmDismissListener, which reads this task's code to decide whether the page needs a refresh.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class ShowConfirmDialogTask2 implements Runnable {
	public ShowConfirmDialogTask2(HKtpsb page, String title, String message,
			int code) {
		this.page = page;

		this.title = title;
		this.message = message;

		this.code = code;
	}

	final HKtpsb page;
	final String title;
	final String message;
	/**
	 * Read by ConfirmDismissListener; the value 3004 sets the page's refresh flag when the dialog
	 * closes.
	 */
	final int code;

	@Override
	public void run() {
		String buttonText = this.page.getResources().getString(
				R.string.button_ok);
		Dialog dialog = DialogFactory.createTipDialog(this.page.getContext(), title,
				this.message, buttonText);
		// The tip layout must contain ok_btn; without it the listener call on the next line fails
		// on null.
		Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new ConfirmDialogClickListener(this,
				dialog));
		dialog.setOnDismissListener(new ConfirmDismissListener(this));
		dialog.show();
	}
}
