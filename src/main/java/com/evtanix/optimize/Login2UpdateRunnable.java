/*
 * Hides the soft keyboard for both the username field and the password field of the held Login2
 * page.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.Login2;

/**
 * Hides the soft keyboard of Login2's account and password fields.
 */
public class Login2UpdateRunnable implements Runnable
{
	final Login2 page;

	public Login2UpdateRunnable(Login2 page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		InputMethodManager input = (InputMethodManager) page.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Each call passes one field's window token, so asking for both covers whichever field had
		// focus.
		input.hideSoftInputFromWindow(Login2.getUsernameEdit(page).getWindowToken(), 0);
		input.hideSoftInputFromWindow(Login2.getPasswordEdit(page).getWindowToken(), 0);
	}
}
