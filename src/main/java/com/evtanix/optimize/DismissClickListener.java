/*
 * Button handler for the alert built by MessageDialogTask; it dismisses the dialog and does
 * nothing when the dialog passed in is null.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
    final MessageDialogTask dialogTask;

    DismissClickListener(MessageDialogTask dialogTask)
    {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
