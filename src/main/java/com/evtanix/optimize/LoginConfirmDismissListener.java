/*
 * Dismiss callback that LoginConfirmDialogTask attaches to its dialog; it keeps the task, and its
 * onDismiss body is empty.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class LoginConfirmDismissListener implements DialogInterface.OnDismissListener
{
    final LoginConfirmDialogTask task;

    LoginConfirmDismissListener(LoginConfirmDialogTask task)
    {
        this.task = task;
    }

    public void onDismiss(DialogInterface dialog)
    {
    }
}
