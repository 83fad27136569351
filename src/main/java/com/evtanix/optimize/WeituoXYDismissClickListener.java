package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.huafu.WeituoXYFirstPage;

/**
 * Dialog button listener that only dismisses the dialog it was clicked in, whatever button index
 * is pressed.
 */
public class WeituoXYDismissClickListener implements DialogInterface.OnClickListener {
    final WeituoXYFirstPage ownerView;

    public WeituoXYDismissClickListener(WeituoXYFirstPage weituoXYFirstPage) {
        this.ownerView = weituoXYFirstPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
