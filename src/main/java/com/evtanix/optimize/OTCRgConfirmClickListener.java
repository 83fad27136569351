/*
 * Handles the OTCRg buy button. It hides the keyboard, validates the entered amount, then picks
 * one of four paths from stored settings: a 22270 confirm dialog, a 22294 confirm dialog, a
 * contract request through riskHelper, or a direct 22294 request.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.Toast;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgConfirmClickListener implements View.OnClickListener {
    final OTCRg owner;

    public OTCRgConfirmClickListener(OTCRg owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, even when no product is loaded and nothing else happens.
        OTCRg.getInputMethod(this.owner).hideSoftInputFromWindow(OTCRg.getBuyButton(this.owner).getWindowToken(), 0);
        if (this.owner.product != null) {
            // The amount is cached in priceText, which the later dialog listeners read instead of
            // the edit field.
            this.owner.priceText = this.owner.buyPriceEdit.getText().toString();
            if (this.owner.isBlank(this.owner.priceText)) {
                // The toast uses duration 1, the long display length, and the click stops without
                // a request.
                Toast.makeText(this.owner.getContext(), "请输入金额！", 1).show();
                return;
            }
            int oldKCB = MiddlewareProxy.getSettingsStoreRef().getInt("otc_for_kcbp", 0);
            int oldAlert = MiddlewareProxy.getSettingsStoreRef().getInt("is_otc_client_confirm_dialog", 0);
            // Settings are tested in order and the first match wins: either of the first two at
            // 10000 gives dialog 22270 even when the later settings are also set.
            if (oldKCB == 10000 || oldAlert == 10000) {
                this.owner.showConfirmDialog(22270);
            } else if (MiddlewareProxy.getSettingsStoreRef().getInt("otc_buy_confirm_local", 0) == 10000) {
                this.owner.showConfirmDialog(22294);
            } else if (MiddlewareProxy.getSettingsStoreRef().getInt("wt_otc_is_ht", 0) == 10000) {
                // The request helper is stored on the owner before request() is called, so the
                // owner can reach it afterwards.
                this.owner.riskHelper = new OTCRgContractRequest(this.owner);
                this.owner.riskHelper.request();
            } else {
                // Six keys paired by index with product fields 2606, 2607, 2631 and 2623, the rgsg
                // flag and the cached amount, sent with the same code 22294 as the local-confirm
                // dialog.
                int[] keys = {36676, 36677, 36685, 36686, 36681, 36725};
                String[] values = {this.owner.product.getValue(0, 2606), this.owner.product.getValue(0, 2607), this.owner.product.getValue(0, 2631), this.owner.product.getValue(0, 2623), OTCRg.getRgsgFlagOf(this.owner), this.owner.priceText};
                this.owner.request0(22294, RequestParamsBuilder.create(keys, values).build());
            }
        }
    }
}
