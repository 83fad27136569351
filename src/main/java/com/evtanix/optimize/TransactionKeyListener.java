package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.PriceKeyboard;
import com.evtanix.android.weituo.component.Transaction;

/**
 * The order page's keyboard listener: when the code keyboard closes, the page asks for the typed
 * code's quote, or clears the quote when the code is incomplete; the price input's keyboard is the
 * price keyboard. The price keyboard's own events ask nothing more of the page: its orders take the
 * market-order strategy from the page's own list.
 */
public class TransactionKeyListener implements KeyboardListener, PriceKeyboardListener
{
	final Transaction transaction;

	public TransactionKeyListener(Transaction transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void onKeyboardShow(int type, View view)
	{
		if (view == transaction.priceInput)
		{
			PriceKeyboard.showKeyboard(transaction.priceKeyboard);
		}
	}

	@Override
	public void onKeyboardHide(int type, View view)
	{
		if (view == transaction.stockCodeInput)
		{
			transaction.handleAutoCodeBack();
		}
		else if (view == transaction.priceInput)
		{
			transaction.priceKeyboard.hideSoftKeyboard();
		}
	}

	@Override
	public void onKeyboardShow()
	{
	}

	@Override
	public void onPriceTypeChanged(int marketType)
	{
	}
}
