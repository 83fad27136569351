/*
 * Runnable whose run does nothing but call MiddlewareProxy.resetService.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.MeForHuaFu;

public class MeRefreshTask implements Runnable {
    final MeForHuaFu ownerView;

    public MeRefreshTask(MeForHuaFu meview) {
        this.ownerView = meview;
    }

    @Override
    public void run() {
        MiddlewareProxy.resetService();
    }
}
