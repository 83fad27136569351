/*
 * Scrolls the manager's content ScrollView when the soft keyboard changes state: down by
 * manager.scrollLength when it shows and back to the top when it hides. The type and view
 * arguments are ignored.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ScrollView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

public class PasswordKeyboardScrollListener implements KeyboardListener
{
	final ShvotePasswordManager manager;

	public PasswordKeyboardScrollListener(ShvotePasswordManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onKeyboardHide(int type, View view)
	{
		manager.contentView.scrollTo(0, 0);
	}

	@Override
	public void onKeyboardShow(int type, View view)
	{
		ScrollView localScrollView = manager.contentView;
		int i = manager.scrollLength;
		localScrollView.scrollTo(0, i);
	}
}
