/*
 * When the login dialog is dismissed, it clears the stock info in the user config unless a login
 * was submitted. It also hides the host's keyboard if there is one and dismisses the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Handles login dialog dismiss.
 */
public class LoginDialogDismissListener implements DialogInterface.OnDismissListener {
    final WeituoHost host;

    public LoginDialogDismissListener(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stock info is reset to null only while the host records no submitted login; a null
        // config is skipped.
        if (!WeituoHost.isLoginSubmitted(host)) {
            HgtStockInfo cryptFree = MiddlewareProxy.getUserConfig();
            if (cryptFree != null) {
                cryptFree.setStockInfo((StockInfo) null);
            }
        }
        if (WeituoHost.getKeyboardManager(host) != null) {
            WeituoHost.getKeyboardManager(host).hide();
        }
        dialog.dismiss();
    }
}
