package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text of figures, drawn in a monospaced face so that columns of numbers line up.
 */
public class DigitalTextView extends TextView
{
	public DigitalTextView(Context context)
	{
		super(context);
		setTypeface(Typeface.MONOSPACE);
	}

	public DigitalTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTypeface(Typeface.MONOSPACE);
	}
}
