/*
 * OK-button listener of the single-button dialog from showOkDialog. It clears the dismiss listener
 * and dismisses the dialog, starting no further request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class OkCloseClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    OkCloseClick(RiskLevelHandler handler, Dialog dialog) {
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
