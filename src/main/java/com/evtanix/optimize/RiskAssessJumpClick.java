/*
 * Cancel-button listener of the risk-assessment dialog. It dismisses the dialog and sends a trade
 * request for the page given by the kfsjj_dzht_fxcp resources.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

class RiskAssessJumpClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    RiskAssessJumpClick(RiskLevelHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The page id is parsed from a string resource, and a zero parameter id then falls back to
        // it.
        int pageId = Integer.parseInt(handler.getContext()
                .getResources().getString(R.string.kfsjj_dzht_fxcp_pageid));
        int paramId = handler.getContext().getResources().getInteger(R.integer.kfsjj_dzht_fxcp_paramid);
        if (paramId == 0) {
            paramId = pageId;
        }
        TradeRequest request = new TradeRequest(0, pageId);
        RequestParam newParam = new RequestParam(5, Integer.valueOf(paramId));
        request.addParam(newParam);
        MiddlewareProxy.sendRequestInfo((Request) request);
    }
}
