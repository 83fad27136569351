/*
 * Dismiss listener attached by showNoticeDialog that does nothing, so closing that dialog starts
 * no follow-up request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {

    final RiskLevelHandler handler;

    EmptyDismissListener(RiskLevelHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
