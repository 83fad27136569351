/*
 * Confirm button of an item dialog: it passes the chosen item and its position to the page, then
 * dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.huafu.ListParentPage;

public class ConfirmItemListener implements View.OnClickListener {
    final int position;
    final Dialog dialog;
    final ListParentPage page;
    final Object item;

    public ConfirmItemListener(ListParentPage page, int position, Object item, Dialog dialog) {
        this.page = page;
        this.position = position;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Position -1 means no item was chosen; the dialog is still dismissed in that case.
        if (position != -1) {
            page.onConfirmItem(item, position);
        }
        dialog.dismiss();
    }
}
