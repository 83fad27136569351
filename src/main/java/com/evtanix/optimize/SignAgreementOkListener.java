/*
 * OK handler for the agreement dialog. It closes the dialog and posts a SignAgreementDoneRunnable
 * to the owner's host, so the 3902 request is sent on a later pass instead of inside the click.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * OK listener for SignAgreementDialogRunnable.
 */
class SignAgreementOkListener implements DialogInterface.OnClickListener {
    final SignAgreementDialogRunnable owner;

    SignAgreementOkListener(SignAgreementDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // A null dialog skips both the dismiss and the post.
        if (dialog != null) {
            dialog.dismiss();
            owner.host.post(new SignAgreementDoneRunnable(this));
        }
    }
}
