package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.huafu.WeituoXYFirstPage;

/**
 * Cancel click listener that dismisses the page's confirm dialog and then clears the page's
 * reference to it.
 */
public class WeituoXYCancelClickListener implements View.OnClickListener {
    final WeituoXYFirstPage ownerView;

    public WeituoXYCancelClickListener(WeituoXYFirstPage weituoXYFirstPage) {
        this.ownerView = weituoXYFirstPage;
    }

    @Override
    public void onClick(View v) {
        WeituoXYFirstPage.getConfirmDialog(this.ownerView).dismiss();
        // Clearing comes after dismiss because the getter's result is dereferenced first.
        WeituoXYFirstPage.setConfirmDialog(this.ownerView, (Dialog) null);
    }
}
