package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * The trading-permission dialog's 申请开通: closes it and goes on as a confirmed order does.
 */
public class PermissionOkClickListener implements View.OnClickListener
{
	final Transaction transaction;
	final Dialog dialog;

	public PermissionOkClickListener(Transaction transaction, Dialog dialog)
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
