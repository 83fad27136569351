/*
 * Sends a trade request with page id 2621 on every click of the view it is set on, whatever that
 * view is and whatever state it is in.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;

/**
 * 出入金: opens the bank-transfer page.
 */
public class CashClickListener implements View.OnClickListener {
    final WeiTuoChichangPersonalCapital capital;

    public CashClickListener(WeiTuoChichangPersonalCapital capital) {
        this.capital = capital;
    }

    @Override
    public void onClick(View v) {
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 2621));
    }
}
