package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * The order confirm's OK: the server is asked to carry the order out.
 */
public class OrderConfirmOkListener implements View.OnClickListener
{
	final Transaction transaction;

	public OrderConfirmOkListener(Transaction transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onClick(View v)
	{
		Transaction.sendConfirm(transaction);
		transaction.handleConfirmRequest();
	}
}
