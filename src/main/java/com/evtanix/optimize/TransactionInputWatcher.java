/*
 * Makes the order page's submit button clickable again after each edit of the watched text; of the
 * three TextWatcher callbacks, only afterTextChanged acts.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Makes the order page's submit button pressable again once an input of the order changes.
 */
public class TransactionInputWatcher implements TextWatcher
{
	final Transaction transaction;
	final int mode;

	public TransactionInputWatcher(Transaction transaction, int mode)
	{
		this.transaction = transaction;
		this.mode = mode;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Skipped while the page has no submit button, since calling setClickable on null would
		// throw.
		if (transaction.submitButton != null)
		{
			transaction.submitButton.setClickable(true);
		}
	}
}
