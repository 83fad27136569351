/*
 * Each run sends a new trade request for function 2621 through the middleware, with no parameter
 * attached.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Sends the request for function 2621.
 */
public class SendQueryRunnable implements Runnable {
    final WeituoHost host;

    public SendQueryRunnable(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 2621));
    }
}
