/*
 * Runnable that sends request 2621 through MiddlewareProxy when run, reading nothing from the
 * stored page.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

public class WeituoBusinessOpenTask implements Runnable {
    final WeituoStockFirstPage ownerView;

    public WeituoBusinessOpenTask(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void run() {
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 2621));
    }
}
