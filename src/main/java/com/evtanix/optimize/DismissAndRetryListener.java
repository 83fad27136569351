/*
 * When the dialog built by showDismissableDialog closes for any reason, this listener dismisses
 * the captured dialog and has the handler resend the risk query.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.DialogInterface;

class DismissAndRetryListener implements DialogInterface.OnDismissListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    DismissAndRetryListener(RiskLevelHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.dismiss();
        handler.sendRiskQuery();
    }
}
