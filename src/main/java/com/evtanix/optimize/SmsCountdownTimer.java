package com.evtanix.optimize;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.evtanix.android.weituo.sms.SmsVerifyPage;

/**
 * Counts the SMS page's code button down after a code was sent: it shows the seconds left and
 * can't be tapped; at the end it takes its text back and works again.
 */
public class SmsCountdownTimer extends CountDownTimer
{
	final SmsVerifyPage page;

	public SmsCountdownTimer(SmsVerifyPage page, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.page = page;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		TextView button = SmsVerifyPage.getCodeButton(page);
		button.setEnabled(false);
		button.setText(SmsVerifyPage.getAuthCodeText(page) + "(" + (millisUntilFinished / 1000) + ")");
	}

	@Override
	public void onFinish()
	{
		TextView button = SmsVerifyPage.getCodeButton(page);
		button.setEnabled(true);
		button.setText(SmsVerifyPage.getAuthCodeText(page));
	}
}
