/*
 * Shows a one-button tip dialog titled 银证转账 with the server's message. The OK button's click
 * closes the dialog and then sends a trade request for page 3902. The dialog is built each time
 * the task runs, so it must run on the main thread.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The bank-transfer agreement is not signed: shows the server's message, and OK opens the
 * agreement page (3902).
 */
public class YzzzAgreementFallbackTask implements Runnable {
    final WeiTuoChichangPersonalCapital capital;
    final String message;

    public YzzzAgreementFallbackTask(WeiTuoChichangPersonalCapital capital, String message) {
        this.capital = capital;
        this.message = message;
    }

    @Override
    public void run() {
        final Dialog dialog = DialogFactory.createTipDialog(capital.getContext(), "银证转账", message,
                capital.getResources().getString(R.string.label_ok_key));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is sent, so it is gone before the
                // next page is asked for.
                dialog.dismiss();
                MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3902));
            }
        });
        dialog.show();
    }
}
