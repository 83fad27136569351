/*
 * Caches one data-center row's icon, title and subtitle views; MeDataCenterAdapter creates one per
 * inflated row and stores it as the view tag.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.huafu.MeForHuaFu;

public class MeDataCenterViewHolder {
    ImageView iconView;
    final MeForHuaFu ownerView;
    TextView subtitleView;
    TextView titleView;

    MeDataCenterViewHolder(MeForHuaFu meview) {
        this.ownerView = meview;
    }
}
