/*
 * Runnable that builds a styled confirmation dialog from a layout, puts the title and message into
 * its type and text views, and shows it. Cancel only dismisses the dialog. OK dismisses it and
 * then sends a request for the page through ConfirmClickListener. The dismiss listener installed
 * here has an empty body.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class ShowWeituoConfirmTask implements Runnable {
	public ShowWeituoConfirmTask(HKtpsb page, String title, String message) {
		this.page = page;

		this.title = title;
		this.message = message;
	}

	final HKtpsb page;
	final String title;
	final String message;

	@Override
	public void run() {
		Dialog dialog = new Dialog(this.page.getContext(),
				R.style.WeituoConfirmDialog);
		// setContentView must come before the findViewById calls below; otherwise they return null
		// and the setText and listener calls fail.
		dialog.setContentView(R.layout.component_weituo_with_drawals);
		((TextView) dialog.findViewById(R.id.weituo_confirm_type))
				.setText(this.title);
		((TextView) dialog.findViewById(R.id.weituo_confirm_text))
				.setText(this.message);
		((Button) dialog.findViewById(R.id.dialog_button_cancle))
				.setOnClickListener(new CancelButtonClickListener(this,
						dialog));
		((Button) dialog.findViewById(R.id.dialog_button_ok))
				.setOnClickListener(new ConfirmClickListener(this.page, dialog));
		dialog.setOnDismissListener(new EmptyDismissListener2(this.page));
		dialog.show();
	}
}
