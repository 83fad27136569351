/*
 * Reacts to an OTCRg check result whatever its outcome: if the owner needs a risk query and its
 * risk manager has not finished, it sends message 0 to the owner's helper handler.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgCheckListener implements OTCRgCheckCallback {
    final OTCRg owner;

    public OTCRgCheckListener(OTCRg owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isSuc) {
        // Both conditions are required; a finished risk manager or no need for a query sends
        // nothing.
        if (OTCRg.isNeedRiskQuery(this.owner) && !OTCRg.getRiskManager(this.owner).isFinished()) {
            Message message = new Message();
            message.what = 0;
            OTCRg.getRgHelper(this.owner).sendMessage(message);
        }
    }
}
