package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * The risk prompt's 继续买入: closes it and goes on as a confirmed order does.
 */
public class RiskOkClickListener implements View.OnClickListener
{
	final Transaction transaction;
	final Dialog dialog;

	public RiskOkClickListener(Transaction transaction, Dialog dialog)
	{
		this.transaction = transaction;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		transaction.handleConfirmRequest();
	}
}
