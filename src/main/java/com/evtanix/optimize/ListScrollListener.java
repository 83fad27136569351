/*
 * Keeps the table's mIsStopScroll flag true only while its list is idle, so the table can tell a
 * moving list from one at rest.
 */
package com.evtanix.optimize;

import android.widget.AbsListView;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

/**
 * Tells a grouped quote table whether its list is still.
 */
public class ListScrollListener implements AbsListView.OnScrollListener
{
	private final ColumnDragableExpandableListViewTable table;

	public ListScrollListener(ColumnDragableExpandableListViewTable table)
	{
		this.table = table;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Touch scrolling and flinging both set the flag false; it becomes true again only when
		// the list returns to idle.
		table.mIsStopScroll = scrollState == SCROLL_STATE_IDLE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
