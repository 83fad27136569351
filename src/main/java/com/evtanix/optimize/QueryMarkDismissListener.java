/*
 * Dismisses the Dialog given at construction when the view is clicked. A null Dialog turns the
 * click into a no-op, and the query page reference is only stored.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKQueryMark;

/**
 * 点击后关闭对话框
 */
public class QueryMarkDismissListener implements View.OnClickListener {

    final HKQueryMark queryMark;
    final Dialog dialog;

    public QueryMarkDismissListener(HKQueryMark queryMark, Dialog dialog) {
        this.queryMark = queryMark;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
