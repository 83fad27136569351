/*
 * Handles the cancel button of the LoginConfirmDialogTask dialog: a click only dismisses it and
 * sends no request, unlike LoginConfirmOkListener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class LoginConfirmCancelListener implements View.OnClickListener
{
    final LoginConfirmDialogTask task;
    final Dialog dialog;

    LoginConfirmCancelListener(LoginConfirmDialogTask task, Dialog dialog)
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
