package com.evtanix.optimize;

/**
 * The layout attributes the app's views read, as arrays for obtainStyledAttributes, in ascending id order.
 */
public class AttrIds
{
	/** A grouped draggable column table: its orientation, and whether its list scrolls fast (index 1). */
	public static final int[] AndroidColumnDragableTable = { android.R.attr.orientation,
			android.R.attr.fastScrollEnabled };
}
