/*
 * Handles the OTCKH confirm button by choosing one of three actions from stored settings. If the
 * otc_kh_fxcp setting is 10000 and the owner's risk result is blank after trimming, a tip dialog
 * with id 3059 is shown. Otherwise, an otc_kh_sign_contract value of 0 (also the default when
 * unset) posts request 3649 with the product data. Any other value navigates back.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.otc.OTCKH;

public class OTCKHConfirmDialogListener implements DialogInterface.OnClickListener {
    final OTCKH owner;

    public OTCKHConfirmDialogListener(OTCKH owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both conditions must hold; a non-blank risk result skips the tip even when the setting
        // is 10000.
        if (MiddlewareProxy.getSettingsStoreRef().getInt("otc_kh_fxcp", 0) == 10000 && OTCKH.getRiskResult(this.owner).trim().equals("")) {
            OTCKH.showTipDialog(this.owner, "你尚未做风险测评，请先做风险测评！", 3059);
        } else if (MiddlewareProxy.getSettingsStoreRef().getInt("otc_kh_sign_contract", 0) == 0) {
            RequestSender.post(3649, new RequestParam(6, this.owner.productData));
        } else {
            MiddlewareProxy.getHexinActivity().goBack();
        }
    }
}
