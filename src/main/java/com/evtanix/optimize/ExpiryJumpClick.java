/*
 * Cancel-button listener of the expiry dialog. It dismisses the dialog, reads a page id and a
 * parameter id from integer resources, and sends a trade request for that page through the
 * middleware.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

class ExpiryJumpClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    ExpiryJumpClick(RiskLevelHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        int pageId = handler.getContext().getResources().getInteger(R.integer.risk_level_expire_dialog_jump_pageid);
        int paramId = handler.getContext().getResources().getInteger(R.integer.risk_level_expire_dialog_jump_paramid);
        // A zero parameter id falls back to the page id; for example, page 3000 with parameter 0
        // sends parameter 3000.
        if (paramId == 0) {
            paramId = pageId;
        }
        TradeRequest request = new TradeRequest(0, pageId);
        RequestParam newParam = new RequestParam(5, Integer.valueOf(paramId));
        request.addParam(newParam);
        MiddlewareProxy.sendRequestInfo((Request) request);
    }
}
