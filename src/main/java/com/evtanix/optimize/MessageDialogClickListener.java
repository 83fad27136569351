/*
 * Button handler for the dialog built by ShowMessageRunnable; any click just dismisses that
 * dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class MessageDialogClickListener implements DialogInterface.OnClickListener {
    final ShowMessageRunnable runnable;

    MessageDialogClickListener(ShowMessageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
