package com.evtanix.optimize;

import android.widget.Toast;

/**
 * Shows short toasts for a view, one at a time: a new one replaces the one still showing.
 */
public class ToastHelper2
{
	private final ToastCallback callback;
	private Toast toast;

	public ToastHelper2(ToastCallback callback)
	{
		this.callback = callback;
	}

	public void show(String text)
	{
		if (toast != null)
		{
			toast.cancel();
		}
		toast = Toast.makeText(callback.getContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}
}
