/*
 * Negative-button listener for SignAgreementDialogRunnable's dialog; it only closes the dialog, so
 * no agreement request is sent.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * Cancel listener for SignAgreementDialogRunnable.
 */
class SignAgreementCancelListener implements DialogInterface.OnClickListener {
    final SignAgreementDialogRunnable owner;

    SignAgreementCancelListener(SignAgreementDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
