/*
 * When run, builds a tip dialog from the stored page, title and message, with the page's OK text.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.jjphywListQueryPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Shows a message dialog of jjphywListQueryPage, closed by its button.
 */
public class DialogRunnable implements Runnable
{
	final jjphywListQueryPage page;
	final String title;
	final String message;

	public DialogRunnable(jjphywListQueryPage page, String title, String message)
	{
		this.page = page;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run()
	{
		// The tip dialog hides its cancel button, so the listener set below on OK is the dialog's
		// only button handler, and it just dismisses.
		final Dialog dialog = DialogFactory.createTipDialog(page.getContext(), title, message,
				page.getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
