/*
 * Runnable that shows a two-button dialog saying the bank-securities transfer agreement is not yet
 * signed and asking whether to sign it. The title comes from the owner's primary param, and
 * request 3902 is handed to the dialog rather than sent.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class WeituoAgreementDialogTask implements Runnable {
    final WeituoStockFirstPage ownerView;

    public WeituoAgreementDialogTask(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void run() {
        this.ownerView.showDialog(WeituoStockFirstPage.getPrimaryParam(this.ownerView), "您还未签署银证转账协议，暂时无法使用此功能。是否签署协议？", null, this.ownerView.getContext().getResources().getString(R.string.button_ok), this.ownerView.getContext().getResources().getString(R.string.button_cancel), new TradeRequest(0, 3902), 3, false, true);
    }
}
