package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

/**
 * Realtime holdings: asks for the holdings again a few seconds after each reply, while the list
 * is shown.
 */
public class RealtimeRefreshRequest implements Runnable {
    static final long DELAY_MS = 5000;
    final WeiTuoChicangStockList stockList;

    public RealtimeRefreshRequest(WeiTuoChicangStockList stockList) {
        this.stockList = stockList;
    }

    public void request() {
        stockList.postDelayed(this, DELAY_MS);
    }

    @Override
    public void run() {
        if (stockList.isShown()) {
            stockList.requestByRefresh();
        }
    }
}
