/*
 * Closes a dialog shown by HKPermissionFirstPage and, for one dialog code, may also send a go-back
 * request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKPermissionFirstPage;

/**
 * Simple onClickListener for dialogs that dismiss the dialog.
 */
public class FirstPageClickListener implements View.OnClickListener {
    final HKPermissionFirstPage page;
    final Dialog dialog;
    final int code;

    public FirstPageClickListener(HKPermissionFirstPage page, Dialog dialog, int code) {
        this.page = page;
        this.dialog = dialog;
        this.code = code;
    }

    public void onClick(View $self) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // The request is sent only when the is_support_goback setting is 10000 (an absent setting
        // reads as 0) and the code is 3003. For example, code 3003 with the setting unset only
        // dismisses the dialog.
        if (MiddlewareProxy.getSettingsStoreRef().getInt("is_support_goback", 0) == 10000 && 3003 == this.code) {
            MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3330));
        }

    }
}
