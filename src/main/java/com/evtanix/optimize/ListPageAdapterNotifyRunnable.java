/*
 * Calls notifyDataSetChanged on the adapter from HKStockListPage.getListAdapter, so the refresh
 * runs on whichever thread this is posted to.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;

/**
 * 刷新数据列表
 */
public class ListPageAdapterNotifyRunnable implements Runnable {

    final HKStockListPage page;

    public ListPageAdapterNotifyRunnable(HKStockListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        HKStockListPage.getListAdapter(page).notifyDataSetChanged();
    }
}
