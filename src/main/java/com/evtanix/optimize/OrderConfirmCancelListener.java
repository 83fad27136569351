package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * The order confirm's cancel: the order is not carried out.
 */
public class OrderConfirmCancelListener implements View.OnClickListener
{
	final Transaction transaction;

	public OrderConfirmCancelListener(Transaction transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onClick(View v)
	{
		Transaction.dismissConfirm(transaction);
		transaction.handleCancelRequest();
	}
}
