/*
 * Handles the cancel button of the HkNewConfirmDialogTask dialog: a click only dismisses that
 * dialog, with no call into the WithDrawalsHKNew page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class HkNewConfirmCancelListener implements View.OnClickListener
{
    final HkNewConfirmDialogTask task;
    final Dialog dialog;

    HkNewConfirmCancelListener(HkNewConfirmDialogTask task, Dialog dialog)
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
