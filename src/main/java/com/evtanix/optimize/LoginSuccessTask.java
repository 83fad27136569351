package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

/**
 * The margin account logged in from the trading home: the margin home opens.
 */
public class LoginSuccessTask implements Runnable {
    final WeituoFirstPage page;

    public LoginSuccessTask(WeituoFirstPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        TradeRequest request = new TradeRequest(0, 2647);
        request.setParam(new RequestParam(0, "xyyyb"));
        request.setCheckLogin(false);
        MiddlewareProxy.sendRequestInfo(request);
    }
}
