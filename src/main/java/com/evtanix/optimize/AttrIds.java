package com.evtanix.optimize;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The attribute sets that custom views read from their layouts.
 */
public class AttrIds
{
	/** android:hint, navType (the page kind whose share text a view builds). */
	public static final int[] StockSearch = R.styleable.StockSearch;

	/** isBuy: the order page's side (buy unless false). */
	public static final int[] Transaction = R.styleable.Transaction;

	/** A grouped draggable column table: its orientation, and whether its list scrolls fast (index 1). */
	public static final int[] AndroidColumnDragableTable = { android.R.attr.orientation,
			android.R.attr.fastScrollEnabled };
}
