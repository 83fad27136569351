/*
 * Cancel button of a dialog: it only dismisses the dialog. The transaction it holds is left
 * untouched, so no order is sent.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Closes the price-limit warning and leaves the order unsent.
 */
public class GuideCancelClickListener implements View.OnClickListener
{
	final Transaction transaction;
	final Dialog dialog;

	public GuideCancelClickListener(Transaction transaction, Dialog dialog)
	{
		this.transaction = transaction;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
