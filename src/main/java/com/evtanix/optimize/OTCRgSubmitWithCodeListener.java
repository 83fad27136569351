/*
 * Submits an OTCRg purchase with a caller-chosen request code and closes the dialog. Unlike the
 * other submit listeners, the fifth key is 36677, set to product field 2607, and the amount is
 * read from buyPriceEdit at click time instead of the cached priceText.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgSubmitWithCodeListener implements View.OnClickListener {
    final Dialog dialog;
    final int requestCode;
    final OTCRg owner;

    public OTCRgSubmitWithCodeListener(OTCRg owner, int requestCode, Dialog dialog) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int[] keys = {36676, 36685, 36725, 36681, 36677};
        String[] values = {this.owner.product.getValue(0, 2606), this.owner.product.getValue(0, 2631), this.owner.buyPriceEdit.getText().toString(), OTCRg.getRgsgFlagOf(this.owner), this.owner.product.getValue(0, 2607)};
        // The amount field is left as entered; only the dialog is dismissed.
        this.owner.request0(this.requestCode, RequestParamsBuilder.create(keys, values).build());
        this.dialog.dismiss();
    }
}
