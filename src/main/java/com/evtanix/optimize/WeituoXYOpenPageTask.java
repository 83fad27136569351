package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoXYFirstPage;

/**
 * Runnable that sends request 2672 carrying the page's pending request id as param 5, read when
 * the task runs rather than when it was made.
 */
public class WeituoXYOpenPageTask implements Runnable {
    final WeituoXYFirstPage ownerView;

    public WeituoXYOpenPageTask(WeituoXYFirstPage weituoXYFirstPage) {
        this.ownerView = weituoXYFirstPage;
    }

    @Override
    public void run() {
        TradeRequest request = new TradeRequest(0, 2672);
        request.addParam(new RequestParam(5, Integer.valueOf(WeituoXYFirstPage.getPendingRequestId(this.ownerView))));
        MiddlewareProxy.sendRequestInfo(request);
    }
}
