/*
 * Click handler that sends the given extra string as a request body under ids 2682 and 1804, with
 * the transaction's instance id, and then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class StatClickListener implements View.OnClickListener{
	final Transaction transaction;
	final String extra;
	final Dialog dialog;
	public StatClickListener(Transaction transaction, String extra, Dialog dialog) {
		this.transaction = transaction;
		this.extra = extra;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		MiddlewareProxy.sendRequest(2682, 1804, transaction.getInstanceId(), extra);
		dialog.dismiss();
	}
}
