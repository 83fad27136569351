/*
 * Click handler that makes transaction.submitButton clickable again and then dismisses the given
 * dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class ButtonEnableDismissListener implements View.OnClickListener{
	final Transaction transaction;
	final Dialog dialog;
	public ButtonEnableDismissListener(Transaction transaction, Dialog dialog) {
		this.transaction = transaction;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Checked first so a missing button does not stop the dialog from being dismissed.
		if (transaction.submitButton != null) {
			transaction.submitButton.setClickable(true);
		}
		dialog.dismiss();
	}
}
