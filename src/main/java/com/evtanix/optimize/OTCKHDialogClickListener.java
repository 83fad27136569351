/*
 * Dialog click handler whose action is fixed by the type given at construction: type 3033 posts
 * request 2642 with a type-5 parameter of 3648, and any other type posts 3652 with the owner's
 * product data.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.otc.OTCKH;

public class OTCKHDialogClickListener implements DialogInterface.OnClickListener {
    final OTCKH owner;
    final int type;

    public OTCKHDialogClickListener(OTCKH owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.type == 3033) {
            RequestSender.post(2642, new RequestParam(5, Integer.valueOf(3648)));
        } else {
            RequestSender.post(3652, new RequestParam(6, this.owner.productData));
        }
    }
}
