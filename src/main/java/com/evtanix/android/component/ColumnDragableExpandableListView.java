package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * The list of a grouped draggable column table: a sideways drag scrolls all rows' columns and the
 * header's.
 */
public class ColumnDragableExpandableListView extends ExpandableListView
{
	private final ColumnDragTracker tracker;

	public ColumnDragableExpandableListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		tracker = new ColumnDragTracker(this);
	}

	/** The header that scrolls with the rows. */
	public void setListHeader(DragableListViewItem header)
	{
		tracker.setHeader(header);
	}

	/** How far the rows' columns are scrolled; a row bound later scrolls to it. */
	public int getItemScrollX()
	{
		return tracker.getScrollX();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return tracker.onTouch(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return tracker.onTouch(ev) || super.onTouchEvent(ev);
	}
}
