/*
 * Handles the ok button of the HkConfirmDialogTask dialog: it asks the WithDrawalsHK page held by
 * the task to confirm the withdrawal, and only then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;

class HkConfirmOkListener implements View.OnClickListener
{
    final HkConfirmDialogTask task;
    final Dialog dialog;

    HkConfirmOkListener(HkConfirmDialogTask task, Dialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        WithDrawalsHK.confirmWithdraw(task.hk);
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
