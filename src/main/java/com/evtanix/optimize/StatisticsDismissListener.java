/*
 * When the statistics popup window closes, clears and releases its popup list if one is held, then
 * resets the arrow image to the themed down arrow.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.component.shvote.ShvoteResultStatistics;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class StatisticsDismissListener implements PopupWindow.OnDismissListener {
    final ShvoteResultStatistics statistics;

    public StatisticsDismissListener(ShvoteResultStatistics statistics) {
        super();
        this.statistics = statistics;
    }

    @Override
    public void onDismiss() {
        // The null check lets a dismissal pass safely when no list is currently held.
        if(ShvoteResultStatistics.getPopupList(this.statistics) != null) {
            ShvoteResultStatistics.getPopupList(this.statistics).clearData();
            ShvoteResultStatistics.setPopupList(this.statistics, null);
        }

        // The arrow is reset on every dismissal, whether or not a list existed.
        ShvoteResultStatistics.getArrowImage(this.statistics).setImageResource(ThemeUtils.getDrawableRes(this.statistics.getContext(), R.drawable.jiaoyi_login_arrow_down));
    }
}
