package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

public class PasswordDialogOkListener implements DialogInterface.OnClickListener
{
	final ShvotePasswordManager manager;

	public PasswordDialogOkListener(ShvotePasswordManager paramShvotePasswordManager)
	{
		manager = paramShvotePasswordManager;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// Goes back through the manager before dismissing the dialog.
		manager.back();
		paramDialogInterface.dismiss();
	}
}
