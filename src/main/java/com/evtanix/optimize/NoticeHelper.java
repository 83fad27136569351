package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Shows a server's notice to the user in a tip dialog that its button closes.
 */
public class NoticeHelper
{
	public static void showNotice(Context context, String content)
	{
		final Dialog dialog = DialogFactory.createTipDialog(context, context.getString(R.string.tip_str), content,
				context.getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
