/*
 * Negative-button handler of the agreement alert; it only dismisses the alert and, unlike
 * SignConfirmListener, sends nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class SignCancelListener implements DialogInterface.OnClickListener
{
    final SignAgreementDialog parent;

    SignCancelListener(SignAgreementDialog parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
