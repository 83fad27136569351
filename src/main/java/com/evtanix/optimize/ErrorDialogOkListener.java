/*
 * Closes the holdings notice when OK is pressed; the stored list is not touched here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

/**
 * OK on the holdings list's notice closes it.
 */
public class ErrorDialogOkListener implements DialogInterface.OnClickListener {
    final WeiTuoChicangStockList stockList;

    public ErrorDialogOkListener(WeiTuoChicangStockList stockList) {
        this.stockList = stockList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing also fires any dismiss listener set on the dialog, which is where selection
        // clearing can happen.
        dialog.dismiss();
    }
}
