/*
 * Click handler that only dismisses the dialog it was given, and does nothing when that dialog is
 * null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class DialogDismissListener3 implements View.OnClickListener{
	final Transaction transaction;
	final Dialog dialog;
	public DialogDismissListener3(Transaction transaction,Dialog dialog) {
		this.transaction = transaction;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
	}	
}
