package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * OK of the trade host's prompt (MessageAlertRunnable): the page it is about (3008) opens.
 */
class AlertOkListener implements DialogInterface.OnClickListener {
    final MessageAlertRunnable owner;

    AlertOkListener(MessageAlertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3008));
        dialog.dismiss();
    }
}
