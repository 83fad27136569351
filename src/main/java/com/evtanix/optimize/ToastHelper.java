package com.evtanix.optimize;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user; a duration of 2000 ms or less is a short toast.
 */
public class ToastHelper
{
	public static Toast makeText(Context context, String text, int durationMs, int type)
	{
		return Toast.makeText(context, text, durationMs <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
	}
}
