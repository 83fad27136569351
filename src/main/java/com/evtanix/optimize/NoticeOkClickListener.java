/*
 * A click dismisses only the given dialog. Any dismiss listener on that dialog, such as one that
 * re-enables submit, then runs.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

/**
 * Closes a server notice on the order page.
 */
public class NoticeOkClickListener implements View.OnClickListener
{
	final Transaction transaction;
	final Dialog dialog;

	public NoticeOkClickListener(Transaction transaction, Dialog dialog)
	{
		this.transaction = transaction;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
