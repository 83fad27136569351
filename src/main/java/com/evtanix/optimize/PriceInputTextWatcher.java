package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.PriceKeyboard;

/**
 * When the price input is emptied while it shows a price kind (a market-order type, the latest,
 * bid or ask price), typing is allowed again and the listener hears the price is a typed one.
 */
public class PriceInputTextWatcher implements TextWatcher
{
	final PriceKeyboard keyboard;

	public PriceInputTextWatcher(PriceKeyboard keyboard)
	{
		this.keyboard = keyboard;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (s.length() == 0 && !PriceKeyboard.isInputEnabled(keyboard))
		{
			PriceKeyboard.setInputEnabled(keyboard, true);
			PriceKeyboard.getBindEditText(keyboard).setKeyListener(PriceKeyboard.getOriginalKeyListener(keyboard));
			if (PriceKeyboard.getKeyboardListener(keyboard) != null)
			{
				PriceKeyboard.getKeyboardListener(keyboard).onPriceTypeChanged(0);
			}
		}
	}
}
