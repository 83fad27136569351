/*
 * Dismisses the GGButton's order popup when a touch lands outside it, and consumes that touch.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.component.GGButton;

/**
 * Closes the order popup when the user touches outside it.
 */
public class WeituoPopupTouchListener implements View.OnTouchListener
{
	private final GGButton button;

	public WeituoPopupTouchListener(GGButton button)
	{
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		PopupWindow popup = GGButton.getPopupWindow(button);
		// Any other event, and an outside touch when no popup exists or it is hidden, returns
		// false so normal touch handling goes on.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE && popup != null && popup.isShowing())
		{
			popup.dismiss();
			return true;
		}
		return false;
	}
}
