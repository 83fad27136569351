/*
 * Dismiss listener that hides the host's keyboard manager once its dialog has closed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Hides the host's keyboard when the dialog is dismissed.
 */
public class DialogDismissRefresher implements DialogInterface.OnDismissListener {
    final WeituoHost host;

    public DialogDismissRefresher(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard manager may be absent; when it is null, nothing is hidden and the dismiss
        // passes silently.
        if (WeituoHost.getKeyboardManager(host) != null) {
            WeituoHost.getKeyboardManager(host).hide();
        }
    }
}
