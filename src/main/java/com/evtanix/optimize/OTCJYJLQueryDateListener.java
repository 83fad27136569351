/*
 * Turns a begin and end date picked on the OTCJYJL screen into a request: the two strings are
 * paired by index with keys 36633 and 36634 and sent through owner.request0.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.otc.OTCJYJL;

public class OTCJYJLQueryDateListener implements OTCJYJLQueryDateCallback {
    final OTCJYJL owner;

    public OTCJYJLQueryDateListener(OTCJYJL owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryDateClick(String beginDate, String endDate) {
        int[] keys = {36633, 36634};
        String[] values = {beginDate, endDate};
        this.owner.request0(RequestParamsBuilder.create(keys, values).build());
    }
}
