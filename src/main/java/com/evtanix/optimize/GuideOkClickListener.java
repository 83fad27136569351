package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * The price-limit warning's OK: the price stands, and the order is sent.
 */
public class GuideOkClickListener implements View.OnClickListener
{
	final Transaction transaction;
	final int index;
	final Dialog dialog;

	public GuideOkClickListener(Transaction transaction, int index, Dialog dialog)
	{
		this.transaction = transaction;
		this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		Transaction.submitFor(transaction);
	}
}
