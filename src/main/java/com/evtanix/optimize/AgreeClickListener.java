/*
 * Swipe-menu agree button of one vote row: records vote code 1 for the holder's row through the
 * adapter, then resets the adapter's swipe state.
 */
package com.evtanix.optimize;

import android.view.View;

class AgreeClickListener implements View.OnClickListener
{
	final ShvoteExpandableAdapter adapter;
	final VoteViewHolder holder;

	AgreeClickListener(ShvoteExpandableAdapter adapter, VoteViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view)
	{
		adapter.applyVote(holder, 1);
		adapter.resetOneKeyState();
	}
}
