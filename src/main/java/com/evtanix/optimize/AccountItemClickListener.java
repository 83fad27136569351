/*
 * Handles a tap on an entry of the announcement list kept by the password manager. The tapped
 * entry becomes the manager's current stock code and is shown in the stockcode view when it is
 * non-empty. The manager's arrows are refreshed in either case.
 */
package com.evtanix.optimize;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class AccountItemClickListener implements AdapterView.OnItemClickListener
{
	final ShvotePasswordManager manager;

	public AccountItemClickListener(ShvotePasswordManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes shownAnnounments directly, so the list on screen must be built from
		// that same array.
		manager.stockCodeString = manager.shownAnnounments[position];
		boolean bool = TextUtils.isEmpty(manager.stockCodeString);
		if (!bool)
		{
			manager.setViewText(R.id.stockcode, manager.stockCodeString);
		}
		manager.updateArrows();
	}
}
