/*
 * OK handler of a dialog: calls manager.back() first and dismisses the dialog afterwards, so the
 * manager's back handling runs while the dialog is still showing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

public class PasswordDialogOkListener implements DialogInterface.OnClickListener
{
	final ShvotePasswordManager manager;

	public PasswordDialogOkListener(ShvotePasswordManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		manager.back();
		dialog.dismiss();
	}
}
