/*
 * Positive-button listener for MessageConfirmRunnable's dialog; it sends a trade request for
 * function 2642 through the middleware and then closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * OK listener for MessageConfirmRunnable.
 */
class ConfirmOkListener implements DialogInterface.OnClickListener {
    final MessageConfirmRunnable owner;

    ConfirmOkListener(MessageConfirmRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        int funcId = 2642;
        // With a null dialog nothing is sent and nothing is dismissed.
        if (dialog != null) {
            TradeRequest request = new TradeRequest(0, 2642);
            request.setParam(new RequestParam(5,
                    Integer.valueOf(owner.mode != 3073 ? 2668 : funcId)));
            MiddlewareProxy.sendRequestInfo(request);
            dialog.dismiss();
        }
    }
}
