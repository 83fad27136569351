/*
 * Holds a row's cell texts and their colors, tied to its TodayDealAll view.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hongyuan.TodayDealAll;

public class DealTableData {
    final TodayDealAll dealView;
    public String[] texts;
    public int[] colors;
    public DealTableData (TodayDealAll dealView) {
        this.dealView = dealView;
    }
}
