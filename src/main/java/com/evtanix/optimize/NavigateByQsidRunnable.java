/*
 * Reads the qsid entry from the app's config string and opens one of two trade functions through
 * the middleware.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Navigates to different trade functions based on QS ID.
 */
public class NavigateByQsidRunnable implements Runnable {
    final WeituoHost host;

    public NavigateByQsidRunnable(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        // A qsid of exactly "73" sends function 3068; any other value, including a missing one,
        // sends 3200. The literal is on the left, so a null value does not throw.
        if (!"73".equals(new KeyValueParser(
                AppContext.getInstance().getAppInfo().getConfigString()).getValue("qsid"))) {
            MiddlewareProxy.sendRequestInfo(
                    new TradeRequest(0, 3200));
        } else {
            MiddlewareProxy.sendRequestInfo(
                    new TradeRequest(0, 3068));
        }
    }
}
