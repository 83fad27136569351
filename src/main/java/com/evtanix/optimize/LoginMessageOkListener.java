/*
 * Handles the ok button of the LoginMessageDialogTask dialog by dismissing it; it sends no request
 * and calls nothing on the login.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class LoginMessageOkListener implements View.OnClickListener
{
    final LoginMessageDialogTask task;
    final Dialog dialog;

    LoginMessageOkListener(LoginMessageDialogTask task, Dialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
