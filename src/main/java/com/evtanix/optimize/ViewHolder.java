package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a stock search row.
 */
public class ViewHolder
{
	TextView codeView;
	TextView nameView;
	TextView pinyinView;
	TextView tipView;
	ImageView iconView;
	ImageView marketFlagView;

	public ViewHolder(StockListAdapter adapter)
	{
	}
}
