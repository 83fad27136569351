/*
 * Button listener that asks its ListParentPage to refresh, through the page's static refresh
 * method.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.huafu.ListParentPage;

public class RefreshClickListener implements View.OnClickListener {

    final ListParentPage page;

    public RefreshClickListener (ListParentPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ListParentPage.refresh(page);
    }
}
