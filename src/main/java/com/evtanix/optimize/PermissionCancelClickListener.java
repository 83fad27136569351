package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * The trading-permission dialog's cancel: closes it and goes on as a cancelled order does.
 */
public class PermissionCancelClickListener implements View.OnClickListener
{
	final Transaction transaction;
	final Dialog dialog;

	public PermissionCancelClickListener(Transaction transaction, Dialog dialog)
	{
		this.transaction = transaction;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		transaction.handleCancelRequest();
	}
}
