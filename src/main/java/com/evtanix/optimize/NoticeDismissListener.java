package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Once a server notice closes, the order page's submit button can be pressed again.
 */
public class NoticeDismissListener implements DialogInterface.OnDismissListener
{
	final Transaction transaction;

	public NoticeDismissListener(Transaction transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		transaction.submitButton.setClickable(true);
	}
}
