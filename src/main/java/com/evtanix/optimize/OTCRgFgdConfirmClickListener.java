package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRgFgd;

/**
 * Sends the confirmed subscription: the product's code (2606) and company (2631), the amount and
 * its flag (2667), with 36688=1 for the customer's confirmation.
 */
public class OTCRgFgdConfirmClickListener implements View.OnClickListener {
    final OTCRgFgd owner;
    final String money;
    final Dialog dialog;

    public OTCRgFgdConfirmClickListener(OTCRgFgd owner, String money, Dialog dialog) {
        this.owner = owner;
        this.money = money;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TableData product = owner.getProduct();
        int[] keys = {36676, 36685, 36725, 36681, 36688};
        String[] values = {product.getValue(0, 2606), product.getValue(0, 2631), money, product.getValue(0, 2667), "1"};
        owner.request0(22270, RequestParamsBuilder.create(keys, values).build());
        dialog.dismiss();
    }
}
