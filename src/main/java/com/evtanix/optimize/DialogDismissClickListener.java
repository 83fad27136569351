/*
 * Dialog button listener that dismisses the dialog on any click; the button index and the held
 * host play no part.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Dismisses the dialog on click.
 */
public class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final WeituoHost host;

    public DialogDismissClickListener(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
