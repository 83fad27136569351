/*
 * Dismiss listener attached by ShowMessageDialogTask; it reads the task's code to decide whether
 * to notify the back end.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class DismissReportListener implements DialogInterface.OnDismissListener {
    final ShowMessageDialogTask task;

    DismissReportListener(ShowMessageDialogTask $self) {
        this.task = $self;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Only codes 3004 and 3008 send event 7504; every other code closes without sending
        // anything.
        if (this.task.code == 3004 || this.task.code == 3008) {
            MiddlewareProxy.sendRequestInfo(new EventMessage(7504));
        }
    }
}
