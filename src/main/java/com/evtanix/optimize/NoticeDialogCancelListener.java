/*
 * A click dismisses only the dialog passed in; no request is sent, and the holdings page is left
 * as it is.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChicangPage;

/**
 * Cancel on the holdings page's notice closes it.
 */
public class NoticeDialogCancelListener implements View.OnClickListener {
    final WeiTuoChicangPage page;
    final Dialog dialog;

    public NoticeDialogCancelListener(WeiTuoChicangPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
