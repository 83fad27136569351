/*
 * OK-button listener of the info dialog that shows the zjgqbz text. It clears any dismiss listener
 * and dismisses, so no further request follows.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class InfoCloseClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    InfoCloseClick(RiskLevelHandler handler, Dialog dialog) {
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
