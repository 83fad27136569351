/*
 * Negative-button listener for the dialog built by MessageConfirmRunnable; it closes that dialog
 * and sends nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * Cancel listener for MessageConfirmRunnable.
 */
class ConfirmCancelListener2 implements DialogInterface.OnClickListener {
    final MessageConfirmRunnable owner;

    ConfirmCancelListener2(MessageConfirmRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // A null dialog makes the click a no-op.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
