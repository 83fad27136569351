/*
 * On click, sends request 22282 with key 36685. The value is the company code at the owner's
 * selected index, or "" when the code array is null. For example, with codes {"A","B"} and index 1
 * the value is "B".
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCKHNew;

public class OTCKHNewClickListener implements View.OnClickListener {
    final OTCKHNew owner;

    public OTCKHNewClickListener(OTCKHNew owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int[] keys = {36685};
        String[] values = {OTCKHNew.getCompanyCodes(this.owner) == null ? "" : OTCKHNew.getCompanyCodes(this.owner)[OTCKHNew.getSelectedIndex(this.owner)]};
        this.owner.request0(22282, RequestParamsBuilder.create(keys, values).build());
    }
}
