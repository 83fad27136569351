/*
 * Click listener for the OK button of showDismissableDialog. It only dismisses the dialog, which
 * then fires that dialog's retry dismiss listener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class DismissOnlyClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    DismissOnlyClick(RiskLevelHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
