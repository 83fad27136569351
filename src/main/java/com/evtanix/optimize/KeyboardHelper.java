package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard of a page's inputs: it tells its listener when one of the inputs it was given takes
 * the focus (the keyboard shows for it) and when it hides the keyboard. The open page keeps the one
 * it shows.
 */
public class KeyboardHelper
{
	private final Context context;
	private final List<EditTextLimiter> limiters = new ArrayList<EditTextLimiter>();
	private KeyboardListener listener;
	private EditTextLimiter current;

	public KeyboardHelper(Context context)
	{
		this.context = context;
	}

	public void setKeyboardListener(KeyboardListener listener)
	{
		this.listener = listener;
	}

	public void addLimiter(final EditTextLimiter limiter)
	{
		limiters.add(limiter);
		limiter.getEditText().getViewTreeObserver().addOnGlobalFocusChangeListener(
				new ViewTreeObserver.OnGlobalFocusChangeListener()
				{
					@Override
					public void onGlobalFocusChanged(View oldFocus, View newFocus)
					{
						if (newFocus == limiter.getEditText() && current != limiter)
						{
							current = limiter;
							if (listener != null)
							{
								listener.onKeyboardShow(limiter.getType(), newFocus);
							}
						}
					}
				});
	}

	/** Hides the keyboard of the input that has it; false when none has. */
	public boolean hideKeyboard()
	{
		if (current == null)
		{
			return false;
		}
		EditTextLimiter hidden = current;
		current = null;
		InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		input.hideSoftInputFromWindow(hidden.getEditText().getWindowToken(), 0);
		if (listener != null)
		{
			listener.onKeyboardHide(hidden.getType(), hidden.getEditText());
		}
		return true;
	}
}
