/*
 * Dismiss listener with an empty onDismiss, so closing a dialog it is attached to triggers no
 * navigation or request, unlike OTCKHDismissListener.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.otc.OTCKH;

public class OTCKHEmptyDismissListener implements DialogInterface.OnDismissListener {
    final OTCKH owner;

    public OTCKHEmptyDismissListener(OTCKH owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
