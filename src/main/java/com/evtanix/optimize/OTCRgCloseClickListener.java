/*
 * Dismisses the given dialog when clicked.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgCloseClickListener implements View.OnClickListener {
    final Dialog dialog;
    final OTCRg owner;

    public OTCRgCloseClickListener(OTCRg owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
