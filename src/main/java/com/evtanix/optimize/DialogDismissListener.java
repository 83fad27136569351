/*
 * Button listener that only closes its dialog, using cancel so that any OnCancelListener
 * registered on the dialog runs.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.huafu.ListParentPage;

public class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final ListParentPage page;

    public DialogDismissListener(ListParentPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
};
