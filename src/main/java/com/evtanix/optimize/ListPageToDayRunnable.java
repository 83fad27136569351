/*
 * Calls notifyDataSetChanged on the same-day list page's adapter, so posting it moves that refresh
 * onto the target thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKStockListPageToDay;

/**
 * 刷新当日列表
 */
public class ListPageToDayRunnable implements Runnable {

    final HKStockListPageToDay page;

    public ListPageToDayRunnable(HKStockListPageToDay page) {
        this.page = page;
    }

    @Override
    public void run() {
        HKStockListPageToDay.getListAdapter(page).notifyDataSetChanged();
    }
}
