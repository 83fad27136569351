/*
 * Cancel-button listener of the notice dialog. It clears the dismiss listener and dismisses the
 * dialog, so no follow-up action runs.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class NoticeCloseClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    NoticeCloseClick(RiskLevelHandler handler, Dialog dialog) {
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
