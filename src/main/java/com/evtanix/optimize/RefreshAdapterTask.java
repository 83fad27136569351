/*
 * Runnable that notifies the page's list adapter of a data change so the ListView rebuilds its
 * rows from the page's current data.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKStockListPageToDay;

public class RefreshAdapterTask implements Runnable
{
	public RefreshAdapterTask(HKStockListPageToDay page)
	{
		this.page = page;
	}
	final HKStockListPageToDay page;

	public void run() {
		HKStockListPageToDay.getListAdapter(page).notifyDataSetChanged();
	}
}
