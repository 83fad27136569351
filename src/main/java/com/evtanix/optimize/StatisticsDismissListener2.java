/*
 * Dialog dismiss listener for ShvoteResultStatistics; its callback does nothing, so closing the
 * dialog triggers no update on the statistics screen.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.shvote.ShvoteResultStatistics;

public class StatisticsDismissListener2 implements DialogInterface.OnDismissListener {
    final ShvoteResultStatistics statistics;

    public StatisticsDismissListener2(ShvoteResultStatistics statistics) {
        super();
        this.statistics = statistics;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
