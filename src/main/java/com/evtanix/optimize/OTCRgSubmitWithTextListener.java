/*
 * Submits request 22270 like OTCRgSubmitClickListener, except that the key 36688 value is the text
 * supplied at construction. It then dismisses the dialog and leaves buyPriceEdit unchanged.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgSubmitWithTextListener implements View.OnClickListener {
    final Dialog dialog;
    final String text;
    final OTCRg owner;

    public OTCRgSubmitWithTextListener(OTCRg owner, String text, Dialog dialog) {
        this.owner = owner;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int[] keys = {36676, 36685, 36725, 36681, 36688};
        String[] values = {this.owner.product.getValue(0, 2606), this.owner.product.getValue(0, 2631), this.owner.priceText, OTCRg.getRgsgFlagOf(this.owner), this.text};
        this.owner.request0(22270, RequestParamsBuilder.create(keys, values).build());
        this.dialog.dismiss();
    }
}
