/*
 * Click listener that dismisses the dialog given at construction, in the same way as
 * AgreementClickListener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

public class AgreementCloseListener implements View.OnClickListener {
    final GGTPermissionOpenAgreement page;
    final Dialog dialog;

    public AgreementCloseListener(GGTPermissionOpenAgreement page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void onClick(View $self) {
        // The null check lets a listener built without a dialog ignore clicks.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
