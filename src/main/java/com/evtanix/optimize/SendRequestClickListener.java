/*
 * Confirm listener that hands its stored request to the host for processing and then closes the
 * dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Send request on confirm click.
 */
public class SendRequestClickListener implements DialogInterface.OnClickListener {
    final WeituoHost host;
    final TradeRequest request;

    public SendRequestClickListener(WeituoHost host, TradeRequest request) {
        this.host = host;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Processing comes before dismissal, so the host handles the request while the dialog is
        // still showing.
        host.processRequest(request);
        dialog.dismiss();
    }
}
