/*
 * Sends one trade request for page 2621 each time it runs, in the same TradeRequest form that
 * YzzzAgreementFallbackTask uses for page 3902.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

/**
 * The bank-transfer agreement is signed: opens the transfer page.
 */
public class YzzzAgreementTask implements Runnable {
    final WeiTuoChichangPersonalCapital capital;

    public YzzzAgreementTask(WeiTuoChichangPersonalCapital capital) {
        this.capital = capital;
    }

    @Override
    public void run() {
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 2621));
    }
}
