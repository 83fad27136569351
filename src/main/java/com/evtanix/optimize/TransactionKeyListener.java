package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * The order page's keyboard listener: when the code keyboard closes, the page asks for the typed
 * code's quote, or clears the quote when the code is incomplete.
 */
public class TransactionKeyListener implements KeyboardListener
{
	final Transaction transaction;

	public TransactionKeyListener(Transaction transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onKeyboardShow(int type, View view)
	{
	}

	@Override
	public void onKeyboardHide(int type, View view)
	{
		if (view == transaction.stockCodeInput)
		{
			transaction.handleAutoCodeBack();
		}
	}
}
