/*
 * Dismiss callback that LoginBindMobileDialogTask attaches to the bind-mobile dialog; it keeps
 * that task, and its onDismiss body is empty.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class LoginBindMobileDismissListener implements DialogInterface.OnDismissListener
{
    final LoginBindMobileDialogTask task;

    LoginBindMobileDismissListener(LoginBindMobileDialogTask login)
    {
        this.task = login;
    }

    public void onDismiss(DialogInterface dialog)
    {
    }
}
