package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Closes an input tip and puts the cursor in the field it is about (0 code, 1 price, 2 volume).
 */
public class TipOkClickListener implements View.OnClickListener
{
	final Transaction transaction;
	final int index;
	final Dialog dialog;

	public TipOkClickListener(Transaction transaction, int index, Dialog dialog)
	{
		this.transaction = transaction;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		Transaction.focusField(transaction, index);
	}
}
