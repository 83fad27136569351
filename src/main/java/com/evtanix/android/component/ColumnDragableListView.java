package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a draggable column table: a sideways drag scrolls all rows' columns and the header's.
 */
public class ColumnDragableListView extends ListView
{
	private final ColumnDragTracker tracker;
	private View.OnTouchListener touchListener;

	public ColumnDragableListView(Context context, AttributeSet attrs)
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

	public void setItemScrollX(int x)
	{
		tracker.scrollTo(x);
	}

	/** Told of every touch on the list before the columns drag. */
	public void setDragableListViewTouchListener(View.OnTouchListener listener)
	{
		touchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (touchListener != null)
		{
			touchListener.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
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
