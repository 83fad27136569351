/*
 * Forwards the popup window's dismissal to OTCKHNew.onPopupDismiss for the owning screen.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.otc.OTCKHNew;

public class OTCKHNewDismissListener implements PopupWindow.OnDismissListener {
    final OTCKHNew owner;

    public OTCKHNewDismissListener(OTCKHNew owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        OTCKHNew.onPopupDismiss(this.owner);
    }
}
