package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.PriceKeyboard;

/**
 * A tap on the price input shows the price keyboard.
 */
public class PriceInputClickListener implements View.OnClickListener
{
	final PriceKeyboard keyboard;

	public PriceInputClickListener(PriceKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v)
	{
		PriceKeyboard.showKeyboard(keyboard);
	}
}
