/*
 * Moves the activity's content up while the adapter's custom keyboard shows and back down when it
 * hides, keeping the offset in adapter.scrollOffset. The adapter's context must be an Activity
 * because it is cast to one.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

class VoteKeyboardScrollListener implements KeyboardListener
{
	final ShvoteExpandableAdapter adapter;

	VoteKeyboardScrollListener(ShvoteExpandableAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onKeyboardHide(int type, View view)
	{
		// Scrolls back only after a show has set a positive offset, then clears the offset so the
		// next show computes it again.
		if (adapter.scrollOffset > 0)
		{
			Activity localActivity = (Activity) adapter.context;
			View localView = localActivity.getWindow().findViewById(android.R.id.content);
			localView.scrollTo(0, 0);
			adapter.scrollOffset = 0;
		}
	}

	@Override
	public void onKeyboardShow(int type, View view)
	{
		if (adapter.scrollOffset == 0)
			adapter.scrollOffset = (int) adapter.context.getResources().getDimension(R.dimen.key_height) * 4;
		if (adapter.scrollOffset > 0)
		{
			Activity localActivity = (Activity) adapter.context;
			View localView = localActivity.getWindow().findViewById(android.R.id.content);
			localView.scrollTo(0, adapter.scrollOffset);
		}
	}
}
