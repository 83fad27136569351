package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

public class PasswordTouchListener implements View.OnTouchListener
{
	final ShvotePasswordManager manager;

	public PasswordTouchListener(ShvotePasswordManager manager)
	{
		this.manager = manager;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Action 0 is MotionEvent.ACTION_DOWN. It hides the keyboard; the touch is not consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN && manager.softKeyboard != null)
		{
			manager.softKeyboard.hide();
		}
		return false;
	}
}
