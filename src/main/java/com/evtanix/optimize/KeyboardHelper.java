package com.evtanix.optimize;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own soft keyboard for code, price and volume inputs; the open page keeps the one it shows.
 * It shows for the inputs bound to it, tells its listener when it shows and hides, and hands the
 * action key to its key listener.
 */
public class KeyboardHelper
{
	private final Context context;
	private final List<EditTextLimiter> limiters = new ArrayList<EditTextLimiter>();
	private KeyboardListener keyboardListener;
	private InputEventListener keyListener;
	private EditTextLimiter shown;
	private boolean released;

	public KeyboardHelper(Context context)
	{
		this.context = context;
	}

	/** Binds an input to this keyboard. */
	public void addEditText(final EditTextLimiter limiter)
	{
		limiter.setHelper(this);
		limiters.add(limiter);
		limiter.editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
			{
				if (keyListener == null)
				{
					return false;
				}
				keyListener.onInputAction(actionId, view);
				return true;
			}
		});
	}

	public void setKeyboardListener(KeyboardListener listener)
	{
		keyboardListener = listener;
	}

	public void setKeyListener(InputEventListener listener)
	{
		keyListener = listener;
	}

	void show(EditTextLimiter limiter)
	{
		shown = limiter;
		InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (input != null)
		{
			input.showSoftInput(limiter.editText, 0);
		}
		if (keyboardListener != null)
		{
			keyboardListener.onKeyboardShow(limiter.keyboardType, limiter.editText);
		}
	}

	void onFocusChange(EditTextLimiter limiter, boolean hasFocus)
	{
		if (keyListener != null)
		{
			keyListener.onInputFocusChange(limiter.editText, hasFocus);
		}
	}

	void onHidden(EditTextLimiter limiter)
	{
		if (shown == limiter)
		{
			shown = null;
			if (keyboardListener != null)
			{
				keyboardListener.onKeyboardHide(limiter.keyboardType, limiter.editText);
			}
		}
	}

	/** Hides the keyboard if it shows; true when it showed. */
	public boolean hide()
	{
		EditTextLimiter limiter = shown;
		if (limiter == null)
		{
			return false;
		}
		InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (input != null)
		{
			input.hideSoftInputFromWindow(limiter.editText.getWindowToken(), 0);
		}
		onHidden(limiter);
		return true;
	}

	/** The input whose keyboard shows, or null. */
	public TextView getCurrentView()
	{
		return shown == null ? null : shown.editText;
	}

	/** The binding of the input to this keyboard, or null when it is not bound. */
	public EditTextLimiter getLimiter(android.view.View view)
	{
		for (EditTextLimiter limiter : limiters)
		{
			if (limiter.editText == view)
			{
				return limiter;
			}
		}
		return null;
	}

	/** Hides the keyboard and lets go of the inputs; the helper is no longer valid. */
	public void release()
	{
		hide();
		for (EditTextLimiter limiter : limiters)
		{
			limiter.setHelper(null);
		}
		limiters.clear();
		released = true;
	}

	public boolean isValid()
	{
		return !released;
	}
}
