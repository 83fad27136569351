/*
 * Builds a tip dialog titled system_info over the given text, wires its OK button to close it, and
 * shows it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Shows the server's notice in a dialog closed by its button.
 */
public class NoticeDialogHelper
{
	public static void show(Context context, String content)
	{
		final Dialog dialog = DialogFactory.createTipDialog(context, context.getString(R.string.system_info), content,
				context.getString(R.string.button_ok));
		// The OK view is looked up by id in the built dialog, so the factory's layout must contain
		// ok_btn.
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
