/*
 * Handles the ok button of the HkNewMessageDialogTask dialog by dismissing it; that dismissal
 * fires HkNewDismissListener, which does any follow-up.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class HkNewMessageOkListener implements View.OnClickListener
{
    final HkNewMessageDialogTask task;
    final Dialog dialog;

    HkNewMessageOkListener(HkNewMessageDialogTask task, Dialog dialog)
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
