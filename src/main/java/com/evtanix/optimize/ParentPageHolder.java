/*
 * Holds a row's title and icon views together with the ListParentPage given to the constructor.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.huafu.ListParentPage;

public class ParentPageHolder {
    TextView titleView;
    ImageView iconView;
    final ListParentPage parentPage;

    ParentPageHolder(ListParentPage listParentPage) {
        this.parentPage = listParentPage;
    }
}
