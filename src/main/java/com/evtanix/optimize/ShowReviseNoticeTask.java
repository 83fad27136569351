/*
 * Runnable that shows an AlertDialog titled from resources, with the query list's notice text as
 * its message. Its positive button, labelled with a fixed string, only dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class ShowReviseNoticeTask implements Runnable {
	public ShowReviseNoticeTask(HKTPQueryList list) {
		this.list = list;
	}

	final HKTPQueryList list;

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.list.getContext());
		builder.setTitle(this.list.getResources().getString(
				R.string.revise_notice));
		// The notice is read when run() executes, not when the task is created.
		builder.setMessage(HKTPQueryList.getNoticeMessage(this.list));
		builder.setPositiveButton("确定",
				new DialogDismissClickListener2(this));
		builder.create().show();
	}
}
