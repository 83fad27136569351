/*
 * Runnable that shows a short toast with a fixed, hard-coded message in the list page's context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.hkstock.HKStockListPageToDay;

public class ShowPageEmptyToastTask implements Runnable
{
	public ShowPageEmptyToastTask(HKStockListPageToDay page)
	{
		this.page = page;
	}
	final HKStockListPageToDay page;

	public void run() {
		Toast.makeText(page.getContext(), "没有数据列表信息", Toast.LENGTH_SHORT)
				.show();
	}
}
