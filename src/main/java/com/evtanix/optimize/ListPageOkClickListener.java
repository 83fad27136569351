/*
 * Handles the tip dialog's OK button by dismissing the dialog, which in turn fires
 * ListPageDismissListener. The dialog must not be null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * 点击确定按钮关闭对话框
 */
class ListPageOkClickListener implements View.OnClickListener {

    final ListPageDialogRunnable dialogRunnable;
    final Dialog dialog;

    ListPageOkClickListener(ListPageDialogRunnable dialogRunnable, Dialog dialog) {
        this.dialogRunnable = dialogRunnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
