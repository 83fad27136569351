package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Runnable that shows an information dialog from the owner's primary and secondary params with
 * only an OK label. No cancel label or request is passed, and the type argument is -1.
 */
public class WeituoInfoDialogTask implements Runnable {
    final WeituoStockFirstPage ownerView;

    public WeituoInfoDialogTask(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void run() {
        this.ownerView.showDialog(WeituoStockFirstPage.getPrimaryParam(this.ownerView), WeituoStockFirstPage.getSecondaryParam(this.ownerView), null, this.ownerView.getContext().getResources().getString(R.string.button_ok), null, null, -1, true, true);
    }
}
