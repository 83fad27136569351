/*
 * Handler bound to the main looper that turns Bundle messages into toasts built on the application
 * context.
 */
package com.evtanix.optimize;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.evtanix.plat.android.HexinApplication;

/**
 * Shows the toasts that a view asks for (what 2: toastBody, toastLengthShort, toastInCenter) on the
 * main thread.
 */
public class ToastHandler extends Handler
{
	public ToastHandler()
	{
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Any other what, or a payload that isn't a Bundle, is dropped without a toast.
		if (msg.what != 2 || !(msg.obj instanceof Bundle))
		{
			return;
		}
		Bundle bundle = (Bundle) msg.obj;
		// A bundle lacking toastLengthShort reads false, giving a long toast.
		Toast toast = Toast.makeText(HexinApplication.getInstance(), bundle.getString("toastBody"),
				bundle.getBoolean("toastLengthShort") ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		if (bundle.getBoolean("toastInCenter"))
		{
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
