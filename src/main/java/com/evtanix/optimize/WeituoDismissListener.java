package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * When a dialog closes, hides the owner page's inputGuard if the page has one, so it is not left
 * shown after the dialog.
 */
public class WeituoDismissListener implements DialogInterface.OnDismissListener {
    final WeituoStockFirstPage ownerView;

    public WeituoDismissListener(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.ownerView.inputGuard != null) {
            this.ownerView.inputGuard.hide();
        }
    }
}
