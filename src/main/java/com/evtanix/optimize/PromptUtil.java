package com.evtanix.optimize;

import android.content.Context;

/**
 * Shows a short prompt over the page.
 */
public class PromptUtil
{
	public static void showPrompt(Context context, String message)
	{
		ToastHelper.makeText(context, message, 2000, 0).show();
	}
}
