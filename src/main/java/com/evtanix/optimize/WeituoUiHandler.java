package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Handler for the owner page. Message 1 opens the relogin dialog, message 2 hides the account
 * layout and the remember box, message 3 shows them again, and other codes are ignored.
 */
public class WeituoUiHandler extends Handler {
    final WeituoStockFirstPage ownerView;

    public WeituoUiHandler(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For message 1, msg.obj must be an Integer; a null or another type throws before
                // the dialog is shown.
                int initTarget = ((Integer) msg.obj).intValue();
                WeituoStockFirstPage.showReloginDialog(this.ownerView, initTarget);
                return;
            case 2:
                // Each view is null-checked on its own, so hiding still works when only one of
                // them exists.
                if (this.ownerView.accountLayout != null) {
                    this.ownerView.accountLayout.setVisibility(View.GONE);
                }
                if (this.ownerView.rememberCheckBox != null) {
                    this.ownerView.rememberCheckBox.setVisibility(View.GONE);
                    return;
                }
                return;
            case 3:
                if (this.ownerView.accountLayout != null) {
                    this.ownerView.accountLayout.setVisibility(View.VISIBLE);
                }
                if (this.ownerView.rememberCheckBox != null) {
                    this.ownerView.rememberCheckBox.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
