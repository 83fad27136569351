/*
 * Dismisses the Dialog given at construction whenever the clicked view fires. The clicked view is
 * not consulted, and a null Dialog makes the click do nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPageNew;

/**
 * 点击后关闭对话框
 */
public class EduQueryPageNewDismissListener implements View.OnClickListener {

    final HKStockEduQueryPageNew page;
    final Dialog dialog;

    public EduQueryPageNewDismissListener(HKStockEduQueryPageNew page, Dialog dialog) {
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
