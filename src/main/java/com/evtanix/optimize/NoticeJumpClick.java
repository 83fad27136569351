/*
 * OK-button listener of the notice dialog. It closes the dialog with its dismiss listener cleared,
 * then sends a trade request for the page from the kfsjj_dzht_fxcp resources.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

class NoticeJumpClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    NoticeJumpClick(RiskLevelHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.setOnDismissListener(null);

        if (dialog != null) {
            dialog.dismiss();
        }
        // The page id is parsed from a string resource and the parameter id is read as an integer
        // resource.
        int pageId = Integer.parseInt(handler.getContext().getResources().getString(R.string.kfsjj_dzht_fxcp_pageid));
        int paramId = handler.getContext().getResources().getInteger(R.integer.kfsjj_dzht_fxcp_paramid);
        // For example, page 2000 with parameter 0 sends both the page and the parameter as 2000.
        if (paramId == 0) {
            paramId = pageId;
        }
        TradeRequest request = new TradeRequest(0, pageId);
        RequestParam newParam = new RequestParam(5, Integer.valueOf(paramId));
        request.addParam(newParam);
        MiddlewareProxy.sendRequestInfo((Request) request);
    }
}
