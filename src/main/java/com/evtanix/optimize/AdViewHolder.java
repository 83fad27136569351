/*
 * Lets ImageLoadCallback reach the image view of the page it was created for.
 */
package com.evtanix.optimize;

import android.widget.ImageView;

/**
 * 广告条的ViewHolder
 */
public class AdViewHolder {
    ImageView imageView;

    AdViewHolder() {
    }
}
