/*
 * Dismisses the given dialog on click, and does nothing if it was constructed with a null dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final OTCRg owner;

    public OTCRgDismissClickListener(OTCRg owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
