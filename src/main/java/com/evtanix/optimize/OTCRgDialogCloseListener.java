/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.otc.OTCRg;

public class OTCRgDialogCloseListener implements DialogInterface.OnClickListener {
    final OTCRg owner;

    public OTCRgDialogCloseListener(OTCRg owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
