/*
 * Handles clicks on the OTC first page: whatever view is clicked, it posts request 3655 with a
 * type-5 RequestParam carrying the value 3655.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.otc.OTCFirstPage;

public class OTCFirstPageClickListener implements View.OnClickListener {
    final OTCFirstPage page;

    public OTCFirstPageClickListener(OTCFirstPage otcFirstPage) {
        this.page = otcFirstPage;
    }

    @Override
    public void onClick(View v) {
        RequestSender.post(3655, new RequestParam(5, Integer.valueOf(3655)));
    }
}
