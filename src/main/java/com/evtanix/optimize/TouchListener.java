/*
 * Hides the soft keyboard when a press starts on the view it listens to, then lets the touch go on
 * to the view's own handling.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A touch on a stock search row puts the keyboard away.
 */
public class TouchListener implements View.OnTouchListener
{
	public TouchListener(StockListAdapter adapter)
	{
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only the first event of a gesture hides the keyboard, so moves and the release do
		// nothing more.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			InputMethodManager input = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			input.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		// False leaves the event unconsumed, so the row's own click still fires.
		return false;
	}
}
