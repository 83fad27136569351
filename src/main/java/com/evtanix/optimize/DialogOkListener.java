package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * OK button handler. Dismissing here also triggers DismissReportListener.
 */
class DialogOkListener implements View.OnClickListener {
    final ShowMessageDialogTask task;
    final Dialog dialog;

    DialogOkListener(ShowMessageDialogTask $self, Dialog $dialog) {
        this.task = $self;
        this.dialog = $dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
