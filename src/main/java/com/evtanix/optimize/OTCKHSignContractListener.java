/*
 * On confirming the contract dialog, marks the owner as jumped and posts request 3052 wrapping a
 * RequestPair that leads on to 3649 or 3648 with the product data.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.otc.OTCKH;

public class OTCKHSignContractListener implements DialogInterface.OnClickListener {
    final OTCKH owner;
    final boolean needSign;

    public OTCKHSignContractListener(OTCKH owner, boolean needSign) {
        this.owner = owner;
        this.needSign = needSign;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before posting so that OTCKHDismissListener, when the dialog then dismisses, does
        // not also navigate back.
        OTCKH.setJumped(this.owner, true);
        // needSign picks the inner target: true gives 3649, false gives 3648; the outer code and
        // the product parameter are the same either way.
        RequestSender.post(3052,
                this.needSign ? new RequestParam(0, new RequestPair(3052, 3649, new RequestParam(6, this.owner.productData)))
                : new RequestParam(0, new RequestPair(3052, 3648, new RequestParam(6, this.owner.productData))));
    }
}
