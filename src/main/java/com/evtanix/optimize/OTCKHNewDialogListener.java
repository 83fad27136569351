/*
 * Dialog button handler for OTCKHNew: any result code other than -1 navigates back, while -1 sends
 * request 22295 again with an empty parameter string.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.otc.OTCKHNew;

public class OTCKHNewDialogListener implements DialogInterface.OnClickListener {
    final OTCKHNew owner;

    public OTCKHNewDialogListener(OTCKHNew owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (OTCKHNew.getResultCode(this.owner) != -1) {
            MiddlewareProxy.getHexinActivity().goBack();
        } else {
            this.owner.request0(22295, "");
        }
    }
}
