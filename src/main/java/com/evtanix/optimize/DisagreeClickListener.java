/*
 * Swipe-menu disagree button of one vote row: records vote code 2 for the holder's row through the
 * adapter, then resets the adapter's swipe state.
 */
package com.evtanix.optimize;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener
{
	final ShvoteExpandableAdapter adapter;
	final VoteViewHolder holder;

	DisagreeClickListener(ShvoteExpandableAdapter adapter, VoteViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view)
	{
		adapter.applyVote(holder, 2);
		adapter.resetOneKeyState();
	}
}
