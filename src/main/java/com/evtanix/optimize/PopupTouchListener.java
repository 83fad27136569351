package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

/**
 * The swipe tip only tells; a touch on it goes no further.
 */
public class PopupTouchListener implements View.OnTouchListener
{
	public PopupTouchListener(HangQingSelfcodeTableLandscape table)
	{
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return true;
	}
}
