/*
 * Runnable that shows the same fixed message as ShowPageEmptyToastTask, but for the query list and
 * with Toast.LENGTH_LONG.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;

public class ShowQueryEmptyToastTask implements Runnable {
	final HKTPQueryList list;

	public ShowQueryEmptyToastTask(HKTPQueryList list) {
		this.list = list;
	}

	@Override
	public void run() {
		Toast.makeText(this.list.getContext(), "没有数据列表信息", Toast.LENGTH_LONG)
				.show();
	}
}
