/*
 * Click listener for GGTHtmlTest dialogs that dismisses the dialog given at construction.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;

/**
 * Simple onClickListener for dialogs that dismiss the dialog.
 */
public class HtmlDismissListener implements View.OnClickListener {
    final GGTHtmlTest page;
    final Dialog dialog;

    public HtmlDismissListener(GGTHtmlTest page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Unlike the agreement listeners, this has no null check, so the dialog must be non-null.
        this.dialog.dismiss();
    }
}
