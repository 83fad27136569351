package com.evtanix.optimize;

import android.widget.EditText;

/**
 * An input of a page's keyboard with the kind of text it takes: 0 stock code, 2 price, 3 and 4
 * volume, 7 account or password.
 */
public class EditTextLimiter
{
	private final EditText editText;
	private final int type;

	public EditTextLimiter(EditText editText, int type)
	{
		this.editText = editText;
		this.type = type;
	}

	public EditText getEditText()
	{
		return editText;
	}

	public int getType()
	{
		return type;
	}
}
