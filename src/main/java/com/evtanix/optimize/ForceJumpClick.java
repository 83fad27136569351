/*
 * Cancel-button listener of the force dialog. It closes the dialog and sends a trade request for
 * the page named by the force-dialog page and parameter id resources.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

class ForceJumpClick implements View.OnClickListener {

    final RiskLevelHandler handler;
    final Dialog dialog;

    ForceJumpClick(RiskLevelHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            // Clearing the dismiss listener first stops ReshowLoginOnDismiss from sending a risk
            // query while this button navigates away.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        int pageId = handler.getContext().getResources().getInteger(R.integer.risk_level_force_dialog_jump_pageid);
        int paramId = handler.getContext().getResources().getInteger(R.integer.risk_level_force_dialog_jump_paramid);
        // A zero parameter id is replaced by the page id.
        if (paramId == 0) {
            paramId = pageId;
        }
        TradeRequest request = new TradeRequest(0, pageId);
        RequestParam newParam = new RequestParam(5, Integer.valueOf(paramId));
        request.addParam(newParam);
        MiddlewareProxy.sendRequestInfo((Request) request);
    }
}
