/*
 * Handles the ok button of the LoginConfirmDialogTask dialog. It builds TradeRequest(0, 2015) with
 * setCheckLogin(false), sends it through MiddlewareProxy.sendRequestInfo, and only then dismisses
 * the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class LoginConfirmOkListener implements View.OnClickListener
{
    final LoginConfirmDialogTask task;
    final Dialog dialog;

    LoginConfirmOkListener(LoginConfirmDialogTask task, Dialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        TradeRequest aRequest = new TradeRequest(0, 2015);
        aRequest.setCheckLogin(false);
        MiddlewareProxy.sendRequestInfo((Request) aRequest);
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
