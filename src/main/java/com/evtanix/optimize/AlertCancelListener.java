package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * Cancel of the trade host's prompt: it only closes.
 */
class AlertCancelListener implements DialogInterface.OnClickListener {
    final MessageAlertRunnable owner;

    AlertCancelListener(MessageAlertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
