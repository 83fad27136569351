/*
 * Navigates back when an OTCKH dialog is dismissed, unless OTCKH.isJumped reports the owner as
 * jumped. OTCKHSignContractListener sets that flag before it posts its request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.otc.OTCKH;

public class OTCKHDismissListener implements DialogInterface.OnDismissListener {
    final OTCKH owner;

    public OTCKHDismissListener(OTCKH owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!OTCKH.isJumped(this.owner)) {
            MiddlewareProxy.getHexinActivity().goBack();
        }
    }
}
