/*
 * Shows a short Toast with a fixed no-data message using the page's Context. As a Runnable it can
 * be posted to the UI thread from elsewhere.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;

/**
 * 提示无数据
 */
public class ListPageEmptyToast implements Runnable {

    final HKStockListPage page;

    public ListPageEmptyToast(HKStockListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), "没有数据列表信息", Toast.LENGTH_SHORT).show();
    }
}
