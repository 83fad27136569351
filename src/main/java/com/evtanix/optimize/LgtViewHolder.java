/*
 * Holds the five row views that LgtAdapter looks up once per inflated row and stores as that row's
 * tag.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图持有者
 * 
 */
public class LgtViewHolder {
	ImageView icon;

	TextView nameView;

	TextView timeView;

	TextView numView;

	TextView contentView;

	LgtViewHolder() {
	}
}
