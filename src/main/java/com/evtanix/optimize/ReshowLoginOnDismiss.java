/*
 * Dismiss listener of the force dialog. Unless the handler's loginNoticeShown flag is set, closing
 * the dialog sends the risk query again.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class ReshowLoginOnDismiss implements DialogInterface.OnDismissListener {

    final RiskLevelHandler handler;

    ReshowLoginOnDismiss(RiskLevelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!handler.loginNoticeShown) {
            handler.sendRiskQuery();
        }
    }
}
