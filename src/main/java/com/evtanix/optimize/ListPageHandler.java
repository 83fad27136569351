/*
 * Refreshes the list page through HKStockListPage.refreshList when a message with what 1 arrives;
 * other codes are ignored.
 */
package com.evtanix.optimize;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;

/**
 * 处理列表页的刷新消息
 */
@SuppressLint("HandlerLeak")
public class ListPageHandler extends Handler {

    final HKStockListPage page;

    private ListPageHandler(HKStockListPage page) {
        this.page = page;
    }

    /**
     * The ListPageRefreshRunnable argument is ignored; it only distinguishes this public
     * constructor from the private one.
     */
    public ListPageHandler(HKStockListPage page, ListPageRefreshRunnable marker) {
        this(page);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                HKStockListPage.refreshList(page);
                break;
            default:
                break;
        }
    }
}
