/*
 * Sends a TradeRequest(0, 2611) carrying the list page's parameter on any dismissal of the tip
 * dialog, whether it comes from OK or elsewhere. The DialogInterface argument is not read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;

/**
 * 对话框关闭后跳转页面
 */
class ListPageDismissListener implements DialogInterface.OnDismissListener {

    final ListPageDialogRunnable dialogRunnable;

    ListPageDismissListener(ListPageDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        TradeRequest request = new TradeRequest(0, 2611);
        request.addRuntimeParam(HKStockListPage.getPageParam(dialogRunnable.page));
        MiddlewareProxy.sendRequestInfo(request);
    }
}
