/*
 * Runs the follow-up once an HkNewMessageDialogTask dialog closes, whether through its ok button
 * or any other route, using the type and page stored on that task.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHKNew;

class HkNewDismissListener implements DialogInterface.OnDismissListener
{
    final HkNewMessageDialogTask task;

    HkNewDismissListener(HkNewMessageDialogTask task)
    {
        this.task = task;
    }

    public void onDismiss(DialogInterface dialog)
    {
        // Only type 3008 with a non-null adapter acts. With more than one row left, for example 3,
        // the page refreshes; with 1 or 0 rows, onWithdrawFinished is called instead.
        if ((3008 == task.type) && (WithDrawalsHKNew.getAdapter(task.hk) != null))
        {
            if (WithDrawalsHKNew.getAdapter(task.hk).getCount() > 1)
            {
                WithDrawalsHKNew.refresh(task.hk);
            }
            else
            {
                WithDrawalsHKNew.onWithdrawFinished(task.hk);
            }
        }
    }
}
