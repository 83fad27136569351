/*
 * Click listener for GGTPermissionOpen dialogs that dismisses the dialog given at construction.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpen;

/**
 * Simple onClickListener for dialogs that dismiss the dialog.
 */
public class PermissionDismissListener implements View.OnClickListener {
    final GGTPermissionOpen page;
    final Dialog dialog;

    public PermissionDismissListener(GGTPermissionOpen page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The dialog must be non-null, because it is dismissed without a check.
        this.dialog.dismiss();
    }
}
