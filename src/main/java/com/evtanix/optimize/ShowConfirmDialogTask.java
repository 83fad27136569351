/*
 * Runnable that builds and shows a cancel/OK confirm dialog with the given title and message,
 * using the manager's context and string resources. It wires ConfirmOkClickListener, which sends
 * request 22318 with requestParam, and ConfirmCancelClickListener, which only closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.component.shvote.ShvotePasswordManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class ShowConfirmDialogTask implements Runnable
{
	final ShvotePasswordManager manager;
	final String message;
	final String requestParam;
	final String title;

	public ShowConfirmDialogTask(ShvotePasswordManager manager, String title, String message, String requestParam)
	{
		this.manager = manager;
		this.title = title;
		this.message = message;
		this.requestParam = requestParam;
	}

	@Override
	public void run()
	{
		Dialog localDialog = DialogFactory.createDialog(manager.getContext(), title, message, manager.getResources().getString(R.string.button_cancel), manager.getResources().getString(R.string.button_ok));
		// The buttons are looked up by id in the created dialog, so the dialog layout must contain
		// ok_btn and cancel_btn.
		localDialog.findViewById(R.id.ok_btn).setOnClickListener(new ConfirmOkClickListener(this, localDialog));
		localDialog.findViewById(R.id.cancel_btn).setOnClickListener(new ConfirmCancelClickListener(this, localDialog));
		localDialog.show();
	}
}
