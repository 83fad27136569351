package com.evtanix.optimize;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.LoginQSNew;

/**
 * Hides the soft keyboard of LoginQSNew's phone and password fields and gives the focus to the
 * page's focus holder.
 */
public class LoginQSNewUpdateRunnable implements Runnable
{
	final LoginQSNew page;

	public LoginQSNewUpdateRunnable(LoginQSNew page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		InputMethodManager input = (InputMethodManager) page.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		input.hideSoftInputFromWindow(page.usernameEdit.getWindowToken(), 0);
		input.hideSoftInputFromWindow(LoginQSNew.getPasswordEdit(page).getWindowToken(), 0);
		LoginQSNew.getFocusView(page).requestFocus();
	}
}
