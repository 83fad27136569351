/*
 * Closes the dialog passed at construction when the view it is attached to is clicked.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

/**
 * Simple onClickListener for dialogs that dismiss the dialog.
 */
public class AgreementClickListener implements View.OnClickListener {
    final GGTPermissionOpenAgreement page;
    final Dialog dialog;

    public AgreementClickListener(GGTPermissionOpenAgreement page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void onClick(View $self) {
        // A null dialog turns the click into a no-op instead of throwing.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
