package com.evtanix.android.component;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The sideways drag of a draggable column list: once a move goes further across than the touch slop
 * and than it goes down, it scrolls the cells of every row and of the header together, from the
 * first column's edge to the last column's.
 */
class ColumnDragTracker
{
	private final ViewGroup list;
	private final int touchSlop;
	private DragableListViewItem header;
	private float downX;
	private float downY;
	private int startScrollX;
	private int scrollX;
	private boolean dragging;

	ColumnDragTracker(ViewGroup list)
	{
		this.list = list;
		touchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
	}

	void setHeader(DragableListViewItem header)
	{
		this.header = header;
	}

	int getScrollX()
	{
		return scrollX;
	}

	/** Follows a touch event; true once it is a sideways drag, whose events the list then takes. */
	boolean onTouch(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				dragging = false;
				return false;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getX() - downX;
				if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY))
				{
					dragging = true;
					startScrollX = scrollX;
					downX = event.getX();
					dx = 0;
				}
				if (dragging)
				{
					scrollTo(startScrollX - (int) dx);
				}
				return dragging;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean dragged = dragging;
				dragging = false;
				return dragged;
			default:
				return dragging;
		}
	}

	/** Scrolls the rows on screen and the header to x, kept within what the columns allow. */
	void scrollTo(int x)
	{
		int max = header != null ? header.getMaxScrollX() : 0;
		for (int i = 0; i < list.getChildCount(); i++)
		{
			if (list.getChildAt(i) instanceof DragableListViewItem)
			{
				max = Math.max(max, ((DragableListViewItem) list.getChildAt(i)).getMaxScrollX());
			}
		}
		scrollX = Math.max(0, Math.min(x, max));
		for (int i = 0; i < list.getChildCount(); i++)
		{
			if (list.getChildAt(i) instanceof DragableListViewItem)
			{
				((DragableListViewItem) list.getChildAt(i)).scrollColumns(scrollX);
			}
		}
		if (header != null)
		{
			header.scrollColumns(scrollX);
		}
	}
}
