/*
 * Runnable that sends request 2647 carrying the value 2000 as param 0.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

public class WeituoDelayedTask implements Runnable {
    final WeituoStockFirstPage ownerView;

    public WeituoDelayedTask(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void run() {
        TradeRequest request = new TradeRequest(0, 2647);
        request.addParam(new RequestParam(0, Integer.valueOf(2000)));
        MiddlewareProxy.sendRequestInfo(request);
    }
}
