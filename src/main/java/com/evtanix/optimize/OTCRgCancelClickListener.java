/*
 * Closes the given dialog on click; the owner is stored but not used.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    final OTCRg owner;

    public OTCRgCancelClickListener(OTCRg owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
