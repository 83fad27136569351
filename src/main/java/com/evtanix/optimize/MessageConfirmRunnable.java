/*
 * Shows a confirm dialog with the host's title and message. OK goes to ConfirmOkListener, which
 * sends a function 2642 request whose parameter depends on mode. Cancel goes to
 * ConfirmCancelListener2, which only closes the dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Shows a confirm dialog with body, title and two buttons.
 */
public class MessageConfirmRunnable implements Runnable {
    final WeituoHost host;
    /**
     * Read by ConfirmOkListener when OK is pressed: 3073 selects parameter 2642, and any other
     * value selects 2668.
     */
    final int mode;

    public MessageConfirmRunnable(WeituoHost host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
        builder.setTitle(WeituoHost.getDialogTitle(host));
        builder.setMessage(WeituoHost.getDialogMessage(host));
        builder.setPositiveButton(
                host.getContext().getResources().getString(R.string.button_ok),
                new ConfirmOkListener(this));
        builder.setNegativeButton(
                host.getContext().getResources().getString(R.string.button_cancel),
                new ConfirmCancelListener2(this));
        builder.create().show();
    }
}
