/*
 * Builds and shows an alert on the host's context, using the host's stored title and message. The
 * OK and Cancel buttons are wired to AlertOkListener and AlertCancelListener, each given this
 * runnable as owner.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Shows an alert dialog with header, body, and two buttons.
 */
public class MessageAlertRunnable implements Runnable {
    final WeituoHost host;

    public MessageAlertRunnable(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The dialog is shown as soon as it is built, so this must run on the UI thread with a
        // context that can show dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
        builder.setTitle(WeituoHost.getDialogTitle(host));
        builder.setMessage(WeituoHost.getDialogMessage(host));
        // Button labels come from string resources, so they follow the app's locale.
        builder.setPositiveButton(
                host.getContext().getResources().getString(R.string.button_ok),
                new AlertOkListener(this));
        builder.setNegativeButton(
                host.getContext().getResources().getString(R.string.button_cancel),
                new AlertCancelListener(this));
        builder.create().show();
    }
}
