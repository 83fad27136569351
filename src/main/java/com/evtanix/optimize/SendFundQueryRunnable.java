/*
 * Sends a new parameterless trade request for function 3010 through the middleware on each run;
 * the held host is not consulted.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Sends the request for function 3010.
 */
public class SendFundQueryRunnable implements Runnable {
    final WeituoHost host;

    public SendFundQueryRunnable(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        MiddlewareProxy.sendRequestInfo(
                new TradeRequest(0, 3010));
    }
}
