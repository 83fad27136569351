/*
 * Turns a tap on one data-center row into a TradeRequest for the item at its position and sends
 * it. Codes 6002 and 4999 and an account-opening entry take special paths.
 */
package com.evtanix.optimize;

import android.view.View;

class MeDataCenterClickListener implements View.OnClickListener {
    final MeDataCenterAdapter adapter;
    final int position;

    MeDataCenterClickListener(MeDataCenterAdapter meDataCenterAdapter, int i) {
        this.adapter = meDataCenterAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Re-checks the list because it may have changed since the row was bound.
        if (this.adapter.entries != null && this.adapter.entries.size() > 0 && this.position < this.adapter.entries.size() && this.adapter.entries.get(this.position) != null) {
            DataCenterItem item = this.adapter.getEntry(this.position);
            TradeRequest request = new TradeRequest(1, item.code);
            // Code 6002 also sends the item title as param 9.
            if (item.code == 6002) {
                request.addParam(new RequestParam(9, item.title));
            } else if (item.code == 4999) {
                // If the owner handles the login entry itself, nothing is sent; otherwise a
                // logged-out user gets request 2602 carrying 4999 as param 5 instead.
                if (this.adapter.ownerView.handleLoginEntry()) {
                    return;
                }
                if (!this.adapter.ownerView.isLoggedIn()) {
                    request = new TradeRequest(1, 2602);
                    request.addParam(new RequestParam(5, Integer.valueOf(4999)));
                }
            } else if ("我要开户".equals(item.title) && item.code == 0) {
                SdkManager.getInstance().jumpToSdk(null, null);
                return;
            }
            MiddlewareProxy.sendRequestInfo(request);
        }
    }
}
