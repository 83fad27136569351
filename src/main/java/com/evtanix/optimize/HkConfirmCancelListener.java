/*
 * Handles the cancel button of the HkConfirmDialogTask dialog: a click only dismisses that dialog,
 * with no call into the WithDrawalsHK page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class HkConfirmCancelListener implements View.OnClickListener
{
    final HkConfirmDialogTask task;
    final Dialog dialog;

    HkConfirmCancelListener(HkConfirmDialogTask task, Dialog dialog)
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
