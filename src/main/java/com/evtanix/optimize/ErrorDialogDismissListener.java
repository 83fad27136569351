/*
 * Clears the holdings list's row selection whenever the notice dialog this is set on closes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

/**
 * When the holdings list's notice closes, no row stays selected.
 */
public class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {
    final WeiTuoChicangStockList stockList;

    public ErrorDialogDismissListener(WeiTuoChicangStockList stockList) {
        this.stockList = stockList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Passes -1 to mean no row. A dismiss listener runs on every dismissal, so this happens
        // whether the dialog closed through OK, the back key or code.
        WeiTuoChicangStockList.setSelectedPosition(stockList, -1);
    }
}
