/*
 * Positive-button handler of the agreement alert that dismisses it and posts a SignRequestTask to
 * the page's queue, so the request is sent on a later run.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class SignConfirmListener implements DialogInterface.OnClickListener
{
    final SignAgreementDialog parent;

    SignConfirmListener(SignAgreementDialog parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (dialog != null) {
            dialog.dismiss();
            parent.page.post(new SignRequestTask(this));
        }
    }
}
