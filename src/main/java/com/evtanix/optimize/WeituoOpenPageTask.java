package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Runnable that sends request 3010 through MiddlewareProxy, reading nothing from the stored page.
 */
public class WeituoOpenPageTask implements Runnable {
    final WeituoStockFirstPage ownerView;

    public WeituoOpenPageTask(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void run() {
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3010));
    }
}
