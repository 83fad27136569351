/*
 * When run, sends a TradeRequest built with 0 and page 3010 through MiddlewareProxy.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

/**
 * The plan-finance check passed (36807): its page (3010) opens.
 */
public class AccountShowTask implements Runnable {
    final WeituoFirstPage page;

    public AccountShowTask(WeituoFirstPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3010));
    }
}
