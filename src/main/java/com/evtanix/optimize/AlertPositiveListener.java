/*
 * Pressing OK on the trading home's message dialog only dismisses the dialog; the page it is given
 * plays no part.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoFirstPage;

/**
 * OK of the trading home's message: it closes.
 */
public class AlertPositiveListener implements DialogInterface.OnClickListener {
    final WeituoFirstPage page;

    public AlertPositiveListener(WeituoFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
