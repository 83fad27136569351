/*
 * Runnable that shows a tip dialog on the list page with the given title, message and an OK button
 * labelled from resources. The button only dismisses the dialog, and no dismiss listener is set,
 * so closing it triggers nothing further.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.hkstock.HKStockListPageToDay;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class ShowInfoDialogTask implements Runnable
{
	public ShowInfoDialogTask(HKStockListPageToDay page, String title, String message)
	{
		this.page = page;
		this.title = title;
		this.message = message;
	}
	final HKStockListPageToDay page;
	final String title;
	final String message;

	public void run() {
		Dialog dialog = DialogFactory.createTipDialog(this.page.getContext(), this.title, this.message, this.page.getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new DismissDialogClickListener2(this, dialog));
		dialog.show();
	}
}
