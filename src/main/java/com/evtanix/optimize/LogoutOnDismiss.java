/*
 * Dismiss listener of the logout dialog. It sends the risk query only when the
 * fxcp_no_is_login_out value captured at creation is 0.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class LogoutOnDismiss implements DialogInterface.OnDismissListener {

    final RiskLevelHandler handler;
    final int type;

    LogoutOnDismiss(RiskLevelHandler handler, int type) {
        this.handler = handler;
        this.type = type;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (type == 0) {
            handler.sendRiskQuery();
        }
    }
}
