/*
 * Shows a message in place of a TodayDealAll view's list, after telling the list's adapter that
 * its data changed.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.hongyuan.TodayDealAll;

public class ShowTextTask implements Runnable {
    final TodayDealAll dealView;
    final String text;
    
    public ShowTextTask (TodayDealAll dealView, String text) {
        this.dealView = dealView;
        this.text = text;
    }
    
    @Override
    public void run() {
        TodayDealAll.getAdapter(dealView).notifyDataSetChanged();
        TodayDealAll.getMessageView(dealView).setVisibility(View.VISIBLE);
        // The last character is dropped, so "abc." shows as "abc"; an empty text makes substring
        // throw.
        TodayDealAll.getMessageView(dealView).setText(text.substring(0, text.length() - 1));
        TodayDealAll.getListView(dealView).setVisibility(View.GONE);
    }
}
