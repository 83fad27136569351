package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * The task that waited for the login (notice 3053): the trading page opens, once.
 */
public class PendingTaskRunnable implements Runnable {
    final WeituoLogin login;

    public PendingTaskRunnable(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        if (login.pendingTaskDone) {
            return;
        }
        login.pendingTaskDone = true;
        TradeRequest request = ActionFactory.createTradeRequest(null);
        request.setCheckLogin(false);
        MiddlewareProxy.sendRequestInfo(request);
    }
}
