package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Click listener that dismisses the dialog supplied at construction. A null dialog makes the click
 * do nothing.
 */
public class WeituoDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final WeituoStockFirstPage ownerView;

    public WeituoDismissClickListener(WeituoStockFirstPage trustView, Dialog loginDialog) {
        this.ownerView = trustView;
        this.dialog = loginDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
