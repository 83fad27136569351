/*
 * A click dismisses only the dialog given at construction; unlike the confirm listener, it calls
 * no request0.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRgFgd;

/** Closes a dialog of the subscription form without sending anything. */
public class OTCRgFgdCancelClickListener implements View.OnClickListener {
    final OTCRgFgd owner;
    final Dialog dialog;

    public OTCRgFgdCancelClickListener(OTCRgFgd owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
