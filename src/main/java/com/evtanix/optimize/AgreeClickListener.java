package com.evtanix.optimize;

import android.view.View;

/**
 * Stores an agree vote (1) for the holder's row, then clears the swipe state.
 */
class AgreeClickListener implements View.OnClickListener
{
	final ShvoteExpandableAdapter adapter;
	final VoteViewHolder holder;

	AgreeClickListener(ShvoteExpandableAdapter paramShvoteExpandableAdapter, VoteViewHolder paramVoteViewHolder)
	{
		adapter = paramShvoteExpandableAdapter;
		holder = paramVoteViewHolder;
	}

	@Override
	public void onClick(View paramView)
	{
		adapter.applyVote(holder, 1);
		adapter.resetOneKeyState();
	}
}
