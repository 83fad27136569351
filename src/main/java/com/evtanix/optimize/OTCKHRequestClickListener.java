/*
 * On click, sends request 22282 with key 36685 set to row 0, column 2631 of the owner's product
 * data. It uses the same request and key as OTCKHNewClickListener but takes the value from
 * productData instead of a company-code list.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCKH;

public class OTCKHRequestClickListener implements View.OnClickListener {
    final OTCKH owner;

    public OTCKHRequestClickListener(OTCKH owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int[] keys = {36685};
        String[] values = {this.owner.productData.getValue(0, 2631)};
        this.owner.request0(22282, RequestParamsBuilder.create(keys, values).build());
    }
}
