/*
 * OK-button listener that dismisses its dialog; ShowMessageDialogTask attaches it to the tip
 * dialog's ok_btn.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

public class DialogOkListener implements View.OnClickListener {
    /** The dialog's owner: a ShowMessageDialogTask or a FeedBackSendPage. */
    final Object owner;
    final Dialog dialog;

    public DialogOkListener(Object $owner, Dialog $dialog) {
        this.owner = $owner;
        this.dialog = $dialog;
    }

    @Override
    public void onClick(View view) {
        // There is no null check here, so the dialog passed in must not be null.
        this.dialog.dismiss();
    }
}
