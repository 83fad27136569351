/*
 * Shows a tip dialog with the given message and an OK button when run. The code is kept for
 * DismissReportListener, which reads it after the dialog closes.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Runnable implementation that shows a message dialog to the user.
 */
public class ShowMessageDialogTask implements Runnable {
    final GGTHtmlTest page;
    final String message;
    final int code;

    public ShowMessageDialogTask(GGTHtmlTest page, String message, int code) {
        this.page = page;
        this.message = message;
        this.code = code;
    }
    @Override
    public void run() {
        Dialog dialog = DialogFactory.createTipDialog(page.getContext(), "提示", message, "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogOkListener(this, dialog));
        // A dismiss listener runs however the dialog closes, so the code check happens both for
        // the OK button and for any other way of closing.
        dialog.setOnDismissListener(new DismissReportListener(this));
        dialog.show();
    }
}
