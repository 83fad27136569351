package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Once an input tip closes, the order page's submit button can be pressed again.
 */
public class TipDismissListener implements DialogInterface.OnDismissListener
{
	final Transaction transaction;

	public TipDismissListener(Transaction transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		transaction.submitButton.setClickable(true);
	}
}
