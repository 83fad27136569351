package com.evtanix.optimize;

import android.view.View;
import android.widget.ScrollView;

import com.evtanix.android.component.LoginQSNew;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Scrolls LoginQSNew so that the input whose keyboard shows stays in sight, and back to the top
 * when the keyboard hides.
 */
public class LoginQSNewKeyboardListener implements KeyboardListener
{
	final LoginQSNew page;

	public LoginQSNewKeyboardListener(LoginQSNew page)
	{
		this.page = page;
	}

	@Override
	public void onKeyboardShow(int type, View view)
	{
		((ScrollView) page.findViewById(R.id.scrollview_qs_new)).smoothScrollTo(0, view.getTop());
	}

	@Override
	public void onKeyboardHide(int type, View view)
	{
		((ScrollView) page.findViewById(R.id.scrollview_qs_new)).smoothScrollTo(0, 0);
	}
}
