/*
 * Switches a TodayDealAll view from its message text to its list after reloading the data.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.hongyuan.TodayDealAll;

public class ShowListTask implements Runnable {
    final TodayDealAll dealView;
    
    public ShowListTask (TodayDealAll dealView) {
        this.dealView = dealView;
    }
    
    @Override
    public void run() {
        // The data is updated before notifyDataSetChanged so that the adapter redraws from the new
        // tables.
        TodayDealAll.updateData(dealView);
        TodayDealAll.getMessageView(dealView).setVisibility(View.GONE);
        TodayDealAll.getListView(dealView).setVisibility(View.VISIBLE);
        TodayDealAll.getAdapter(dealView).notifyDataSetChanged();
    }
}
