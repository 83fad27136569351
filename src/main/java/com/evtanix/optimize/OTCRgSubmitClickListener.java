/*
 * Submits request 22270 with key 36688 fixed at "1", the same fields as
 * OTCRgConfirmDialogListener's second branch, then clears the amount field and closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgSubmitClickListener implements View.OnClickListener {
    final Dialog dialog;
    final OTCRg owner;

    public OTCRgSubmitClickListener(OTCRg owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int[] keys = {36676, 36685, 36725, 36681, 36688};
        // Uses the cached priceText, so the amount is the one the confirm click stored.
        String[] values = {this.owner.product.getValue(0, 2606), this.owner.product.getValue(0, 2631), this.owner.priceText, OTCRg.getRgsgFlagOf(this.owner), "1"};
        this.owner.request0(22270, RequestParamsBuilder.create(keys, values).build());
        this.owner.buyPriceEdit.setText("");
        this.dialog.dismiss();
    }
}
