/*
 * Builds and shows a one-button tip dialog with the given title and message. The OK button only
 * dismisses it, and the dismiss listener then sends the follow-up page request, so any dismissal
 * leads to that request.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 弹出对话框
 */
public class ListPageDialogRunnable implements Runnable {

    final HKStockListPage page;
    final String title;
    final String message;

    public ListPageDialogRunnable(HKStockListPage page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        Dialog dialog = DialogFactory.createTipDialog(page.getContext(), title, message, page.getResources().getString(R.string.button_ok));
        // The listener is set before show so that no dismissal can happen without it.
        dialog.setOnDismissListener(new ListPageDismissListener(this));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new ListPageOkClickListener(this, dialog));
        dialog.show();
    }
}
