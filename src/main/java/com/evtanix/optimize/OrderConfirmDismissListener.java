package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Once the order confirm closes, the submit button can be pressed again.
 */
public class OrderConfirmDismissListener implements DialogInterface.OnDismissListener
{
	final Transaction transaction;

	public OrderConfirmDismissListener(Transaction transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		transaction.submitButton.setClickable(true);
	}
}
