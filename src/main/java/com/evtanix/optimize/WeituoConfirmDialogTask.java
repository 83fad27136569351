/*
 * Runnable that shows a confirm dialog titled and worded from the owner's primary and secondary
 * params. It hands the dialog request 2642 with a target id chosen from bizId.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class WeituoConfirmDialogTask implements Runnable {
    final int bizId;
    final WeituoStockFirstPage ownerView;

    public WeituoConfirmDialogTask(WeituoStockFirstPage trustView, int bizId) {
        this.ownerView = trustView;
        this.bizId = bizId;
    }

    @Override
    public void run() {
        TradeRequest request = new TradeRequest(0, 2642);
        // Param 5 maps bizId to a target: 3073 gives 2642, the same as the request's own id, while
        // any other value, for example 3001, gives 2668.
        request.addParam(new RequestParam(5, Integer.valueOf(this.bizId != 3073 ? 2668 : 2642)));
        this.ownerView.showDialog(WeituoStockFirstPage.getPrimaryParam(this.ownerView), WeituoStockFirstPage.getSecondaryParam(this.ownerView), null, this.ownerView.getContext().getResources().getString(R.string.button_ok), this.ownerView.getContext().getResources().getString(R.string.button_cancel), request, 1, false, true);
    }
}
