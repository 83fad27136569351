package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRgFgd;

/** Closes the subscription form's notice, and leaves the form when the notice says so. */
public class OTCRgFgdNoticeClickListener implements View.OnClickListener {
    final OTCRgFgd owner;
    final Dialog dialog;
    final boolean jumpBack;

    public OTCRgFgdNoticeClickListener(OTCRgFgd owner, Dialog dialog, boolean jumpBack) {
        this.owner = owner;
        this.dialog = dialog;
        this.jumpBack = jumpBack;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (jumpBack) {
            MiddlewareProxy.getHexinActivity().goBack();
        }
    }
}
