/*
 * Sends a trade request for function 2647 through the middleware, carrying a parameter built from
 * 0 and 2000; it holds no changing state, so it can run repeatedly.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Sends the request for function 2647 with parameter 2000.
 */
public class SendBalanceQueryRunnable implements Runnable {
    final WeituoHost host;

    public SendBalanceQueryRunnable(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        TradeRequest request = new TradeRequest(0, 2647);
        RequestParam param = new RequestParam(0, Integer.valueOf(2000));
        request.setParam(param);
        MiddlewareProxy.sendRequestInfo(request);
    }
}
