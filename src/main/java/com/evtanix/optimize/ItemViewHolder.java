/*
 * Pairs an icon view with a label view as package-private fields for callers to fill.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
    ImageView iconView;
    TextView labelView;

    ItemViewHolder() {
    }
}
