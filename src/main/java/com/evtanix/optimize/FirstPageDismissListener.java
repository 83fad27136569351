/*
 * Dismisses the Dialog supplied at construction when the view is clicked. A null Dialog makes the
 * click a no-op, and the clicked view itself is ignored.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKStockFirstPage;

/**
 * 点击后关闭对话框
 */
public class FirstPageDismissListener implements View.OnClickListener {

    final HKStockFirstPage page;
    final Dialog dialog;

    public FirstPageDismissListener(HKStockFirstPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
