package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.component.LoginQSNew;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Turns LoginQSNew into the bind-phone page: its title, the code hint of the password field and
 * the bind button.
 */
public class LoginQSNewBindPhoneRunnable implements Runnable
{
	final LoginQSNew page;

	public LoginQSNewBindPhoneRunnable(LoginQSNew page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		TextView title = LoginQSNew.setTitleText(page, (TextView) page.findViewById(R.id.login_tittle_qs_new));
		title.setText(R.string.bind_phone_title);
		LoginQSNew.getPasswordEdit(page).setHint(R.string.bind_phone_code_hint);
		LoginQSNew.getLoginButton(page).setText(R.string.bind_phone_button);
	}
}
