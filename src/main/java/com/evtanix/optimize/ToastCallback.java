package com.evtanix.optimize;

import android.content.Context;
import android.view.View;

/**
 * Gives a toast the context of the view it is shown for.
 */
public class ToastCallback
{
	private final View view;

	public ToastCallback(View view)
	{
		this.view = view;
	}

	public Context getContext()
	{
		return view.getContext();
	}
}
