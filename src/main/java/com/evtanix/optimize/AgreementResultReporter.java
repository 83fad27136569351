/*
 * Sends the user's agreement decision to the back end when a dialog closes, as a trade request
 * addressed to the page's next frame id.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

/**
 * Dismiss listener that reports whether the agreement was accepted.
 */
public class AgreementResultReporter implements DialogInterface.OnDismissListener {
    final GGTPermissionOpenAgreement page;
    final boolean agreed;

    public AgreementResultReporter(GGTPermissionOpenAgreement page, boolean agreed) {
        this.page = page;
        this.agreed = agreed;
    }

    /**
     * Runs on every dismissal, whatever closed the dialog, so what gets reported is the agreed
     * flag fixed at construction.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        TradeRequest request = new TradeRequest(0, GGTPermissionOpenAgreement.getNextFrameId(this.page));
        // Parameter 18 carries "1" when agreed is true and "0" otherwise.
        request.addParam(new RequestParam(18, this.agreed ? "1" : "0"));
        MiddlewareProxy.sendRequestInfo(request);
    }
}
