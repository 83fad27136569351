/*
 * Confirm-dialog button for OTCRg that submits request 22270 with the product's fields 2606 and
 * 2631, the cached amount and the rgsg flag, then clears the amount field and dismisses the
 * dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgConfirmDialogListener implements DialogInterface.OnClickListener {
    final OTCRg owner;

    public OTCRgConfirmDialogListener(OTCRg owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int[] keys = {36676, 36685, 36725, 36681, 36688};
        // Key 36688 is sent as "" when the config string's qsid entry equals "331" or the
        // otc_rg_confirm_flag_value setting is 10000, and as "1" otherwise; the other four values
        // are the same in both branches.
        if ("331".equals(new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString()).getValue("qsid")) || MiddlewareProxy.getSettingsStoreRef().getInt("otc_rg_confirm_flag_value", 0) == 10000) {
            this.owner.request0(22270, RequestParamsBuilder.create(keys, new String[]{this.owner.product.getValue(0, 2606), this.owner.product.getValue(0, 2631), this.owner.priceText, OTCRg.getRgsgFlagOf(this.owner), ""}).build());
        } else {
            this.owner.request0(22270, RequestParamsBuilder.create(keys, new String[]{this.owner.product.getValue(0, 2606), this.owner.product.getValue(0, 2631), this.owner.priceText, OTCRg.getRgsgFlagOf(this.owner), "1"}).build());
        }
        // The field is cleared after the request is built, because the request uses the cached
        // priceText and not the field itself.
        this.owner.buyPriceEdit.setText("");
        dialog.dismiss();
    }
}
