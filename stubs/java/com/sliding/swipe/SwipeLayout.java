package com.sliding.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the swipe row layout of the com.sliding.swipe library (no registry serves it): the
 * first child holds the buttons at the right, the last child is the row's surface over them.
 * Opening slides the surface left by the buttons' width, closing slides it back; a row whose
 * swiping is turned off stays closed.
 */
public class SwipeLayout extends FrameLayout
{
	private boolean swipeEnabled = true;
	private boolean open;

	public SwipeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void open()
	{
		if (swipeEnabled)
		{
			showButtons(true);
		}
	}

	public void close()
	{
		showButtons(false);
	}

	public boolean isOpen()
	{
		return open;
	}

	public void setSwipeEnabled(boolean enabled)
	{
		swipeEnabled = enabled;
	}

	private void showButtons(boolean show)
	{
		open = show;
		getChildAt(getChildCount() - 1).setTranslationX(show ? -getChildAt(0).getWidth() : 0);
	}
}
