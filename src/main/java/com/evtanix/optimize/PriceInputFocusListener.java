package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.PriceKeyboard;

/**
 * The price keyboard shows while the price input has the focus and hides when it loses it.
 */
public class PriceInputFocusListener implements View.OnFocusChangeListener
{
	final PriceKeyboard keyboard;

	public PriceInputFocusListener(PriceKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			PriceKeyboard.showKeyboard(keyboard);
		}
		else
		{
			keyboard.hideSoftKeyboard();
		}
	}
}
