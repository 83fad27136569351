/*
 * Handles the ok button of the HkNewConfirmDialogTask dialog: it calls
 * WithDrawalsHKNew.confirmWithdraw on the page held by the task, and only then dismisses the
 * dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHKNew;

class HkNewConfirmOkListener implements View.OnClickListener
{
    final HkNewConfirmDialogTask task;
    final Dialog dialog;

    HkNewConfirmOkListener(HkNewConfirmDialogTask task, Dialog dialog)
    {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        WithDrawalsHKNew.confirmWithdraw(task.hk);
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
