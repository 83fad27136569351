/*
 * OK-button listener of the force dialog. It only dismisses the dialog and leaves the dismiss
 * listener in place, so ReshowLoginOnDismiss still runs.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ForceDismissClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    ForceDismissClick(RiskLevelHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
