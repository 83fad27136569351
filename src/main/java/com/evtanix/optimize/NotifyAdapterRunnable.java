/*
 * Refreshes the query page's simpleListAdapter when one exists. The null check lets the Runnable
 * run before the adapter is set without failing.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKQueryMark;

/**
 * 在UI线程中刷新列表适配器
 */
public class NotifyAdapterRunnable implements Runnable {

    final HKQueryMark queryMark;

    public NotifyAdapterRunnable(HKQueryMark queryMark) {
        this.queryMark = queryMark;
    }

    @Override
    public void run() {
        if (queryMark.simpleListAdapter != null) {
            queryMark.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
