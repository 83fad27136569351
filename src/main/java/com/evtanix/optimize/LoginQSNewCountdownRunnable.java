package com.evtanix.optimize;

import android.widget.Button;

import com.evtanix.android.component.LoginQSNew;

/**
 * Counts the get-password button down once a second while the page counts, showing the seconds
 * left on it and keeping it disabled; at 0 the button takes its text back and works again.
 */
public class LoginQSNewCountdownRunnable implements Runnable
{
	final LoginQSNew page;

	public LoginQSNewCountdownRunnable(LoginQSNew page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		Button button = LoginQSNew.getRegisterButton(page);
		LoginQSNew.getUiHandler(page).removeCallbacks(this);
		if (LoginQSNew.isCounting(page) && LoginQSNew.getCountdown(page) > 0)
		{
			button.setEnabled(false);
			button.setText(LoginQSNew.getRegisterButtonText(page) + "(" + LoginQSNew.decrementCountdown(page) + ")");
			LoginQSNew.getUiHandler(page).postDelayed(this, 1000);
		}
		else
		{
			LoginQSNew.setCounting(page, false);
			button.setEnabled(true);
			button.setText(LoginQSNew.getRegisterButtonText(page));
		}
	}
}
