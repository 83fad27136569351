/*
 * OK-button listener of the expiry dialog. It clears the dialog's dismiss listener before
 * dismissing, so closing by this button runs no dismiss callback.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class ExpiryCloseClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    ExpiryCloseClick(RiskLevelHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.setOnDismissListener(null);

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
