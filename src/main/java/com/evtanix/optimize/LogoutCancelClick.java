/*
 * Cancel-button listener of the logout dialog. It closes the dialog and, when the captured
 * fxcp_no_is_login_out value is 0, sends the risk query itself.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class LogoutCancelClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;
    final int loginOutFlag;

    LogoutCancelClick(RiskLevelHandler handler, Dialog dialog, int loginOutFlag) {
        this.handler = handler;
        this.dialog = dialog;
        this.loginOutFlag = loginOutFlag;
    }

    @Override
    public void onClick(View v) {
        // Without this line, LogoutOnDismiss would also fire on the dismiss and send the same
        // query a second time.
        dialog.setOnDismissListener(null);

        if (dialog != null) {
            dialog.dismiss();
        }
        if (loginOutFlag == 0) {
            handler.sendRiskQuery();
        }
    }
}
