/*
 * Runs the base vote page with rzrq set and frame id 3846, so meeting selection adds 2016=rzrq and
 * requests go under that frame; after the base setup it shows a notice dialog whose OK and cancel
 * buttons both use RzrqDismissClickListener.
 */
package com.evtanix.android.component.shvote;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RzrqDismissClickListener;
import com.evtanix.optimize.RzrqDismissListener;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 融资融券账户投票：与普通投票相同，请求带 2016=rzrq，服务器按信用账户的持股计票；进入时先提示一次。
 */
public class ShvoteRzrqVoteGZ extends ShvoteVote
{
	public ShvoteRzrqVoteGZ(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Set in the constructor so it already holds before onPageFinishInflate or any request.
		rzrq = true;
		frameid = 3846;
	}

	@Override
	public void onPageFinishInflate()
	{
		super.onPageFinishInflate();
		Dialog dialog = DialogFactory.createDialog(getContext(), "提示", getResources().getString(R.string.shvote_rzrq_notice),
				getResources().getString(R.string.button_cancel), getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new RzrqDismissClickListener(this, dialog));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new RzrqDismissClickListener(this, dialog));
		dialog.setOnDismissListener(new RzrqDismissListener(this));
		dialog.show();
	}
}
