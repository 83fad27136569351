package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Runnable that shows an OK/Cancel dialog titled and worded from the owner's primary and secondary
 * params. It hands request 3008 and type 2 to showDialog instead of sending the request.
 */
public class WeituoPromptDialogTask implements Runnable {
    final WeituoStockFirstPage ownerView;

    public WeituoPromptDialogTask(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void run() {
        TradeRequest request = new TradeRequest(0, 3008);
        this.ownerView.showDialog(WeituoStockFirstPage.getPrimaryParam(this.ownerView), WeituoStockFirstPage.getSecondaryParam(this.ownerView), null, this.ownerView.getContext().getResources().getString(R.string.button_ok), this.ownerView.getContext().getResources().getString(R.string.button_cancel), request, 2, false, true);
    }
}
