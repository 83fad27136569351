package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The customer service dialog: the service number, a call button that opens the dialer with it,
 * and a cancel button.
 */
public class KefuDialog extends Dialog implements View.OnClickListener
{
	private final View callButton;
	private final View cancelButton;

	public KefuDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_kefu);
		((TextView) findViewById(R.id.kefu_dialog_phone)).setText(context.getString(R.string.phone_customer_service_qs));
		callButton = findViewById(R.id.kefu_dialog_call);
		cancelButton = findViewById(R.id.kefu_dialog_cancel);
		callButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		dismiss();
		if (v == callButton)
		{
			MiddlewareProxy.dialPhone("tel:" + getContext().getString(R.string.phone_customer_service_qs));
		}
	}

	/** Lets go of the buttons' listener; the dialog is not shown again. */
	public void release()
	{
		callButton.setOnClickListener(null);
		cancelButton.setOnClickListener(null);
	}
}
