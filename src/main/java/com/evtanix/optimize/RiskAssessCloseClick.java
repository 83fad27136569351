/*
 * OK-button listener of the risk-assessment dialog. It clears the dismiss listener and dismisses
 * the dialog without sending any request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class RiskAssessCloseClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    RiskAssessCloseClick(RiskLevelHandler handler, Dialog dialog) {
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
