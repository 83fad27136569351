/*
 * Dialog button listener whose click only dismisses the dialog passed in; the button index is
 * ignored and the held host is not consulted.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Simple close button click listener that dismisses the dialog.
 */
public class CloseClickListener implements DialogInterface.OnClickListener {
    final WeituoHost host;

    public CloseClickListener(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
