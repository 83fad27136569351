/*
 * Closes the attached dialog on a button click, whatever button index arrives; onClick reads no
 * other state and sends no request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Cancel button click listener.
 */
public class CancelClickListener3 implements DialogInterface.OnClickListener {
    final WeituoHost host;

    public CancelClickListener3(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
