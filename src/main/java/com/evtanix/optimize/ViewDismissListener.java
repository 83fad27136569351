/*
 * View click listener that dismisses the dialog it was built with; a null dialog makes the click
 * do nothing, and the clicked view is ignored.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Dismisses a dialog on click.
 */
public class ViewDismissListener implements View.OnClickListener {
    final WeituoHost host;
    final Dialog dialog;

    public ViewDismissListener(WeituoHost host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
