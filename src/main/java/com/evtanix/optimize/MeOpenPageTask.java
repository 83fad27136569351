/*
 * Runnable that sends request 2637 through MiddlewareProxy with setCheckLogin(true) applied first.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.MeForHuaFu;

public class MeOpenPageTask implements Runnable {
    final MeForHuaFu ownerView;

    public MeOpenPageTask(MeForHuaFu meview) {
        this.ownerView = meview;
    }

    @Override
    public void run() {
        TradeRequest request = new TradeRequest(0, 2637);
        request.setCheckLogin(true);
        MiddlewareProxy.sendRequestInfo(request);
    }
}
