package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Runnable that reads the qsid key from the app's config string and sends request 3068 when the
 * value equals "73", otherwise 3200.
 */
public class WeituoQsidCheckTask implements Runnable {
    final WeituoStockFirstPage ownerView;

    public WeituoQsidCheckTask(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void run() {
        // Calling equals on the literal means a missing qsid value falls to the 3200 branch
        // without a null check.
        if ("73".equals(new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString()).getValue("qsid"))) {
            MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3068));
        } else {
            MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3200));
        }
    }
}
