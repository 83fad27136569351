package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Asks for the stock's quote once a whole code (six characters) is typed into the order page,
 * unless it is the code the page already asked for.
 */
public class StockCodeTextWatcher implements TextWatcher
{
	final Transaction transaction;

	public StockCodeTextWatcher(Transaction transaction)
	{
		this.transaction = transaction;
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
		String code = s.toString();
		StockInfo current = transaction.currentStock;
		if (code.length() == 6 && (current == null || !code.equals(current.code)))
		{
			transaction.handleAutoCodeBack();
		}
	}
}
