package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.sms.SmsVerifyPage;

/**
 * The SMS page's messages, on the main thread: 1 shows the phone, 2 shows the text in a dialog,
 * 3 goes back to the page before, 4 starts the count-down of the code button (a code was sent),
 * 5 re-sends the pending request (the code was verified).
 */
public class SmsVerifyHandler extends Handler
{
	final SmsVerifyPage page;

	public SmsVerifyHandler(SmsVerifyPage page, Looper looper)
	{
		super(looper);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				SmsVerifyPage.setPhoneText(page, (String) msg.obj);
				break;
			case 2:
				page.showRetDialog((String) msg.obj);
				break;
			case 3:
				SmsVerifyPage.cancelRequestOf(page);
				break;
			case 4:
				SmsVerifyPage.startCountdown(page);
				break;
			case 5:
				SmsVerifyPage.resendPendingRequest(page);
				break;
			default:
				break;
		}
	}
}
