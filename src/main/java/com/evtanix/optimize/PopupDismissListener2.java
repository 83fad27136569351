/*
 * When the popup window it listens to is dismissed, calls manager.updateArrows().
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
	final ShvotePasswordManager manager;

	public PopupDismissListener2(ShvotePasswordManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onDismiss()
	{
		manager.updateArrows();
	}
}
