package com.evtanix.optimize;

import android.view.View;

/**
 * Stores a disagree vote (2) for the holder's row, then clears the swipe state.
 */
class DisagreeClickListener implements View.OnClickListener
{
	final ShvoteExpandableAdapter adapter;
	final VoteViewHolder holder;

	DisagreeClickListener(ShvoteExpandableAdapter paramShvoteExpandableAdapter, VoteViewHolder paramVoteViewHolder)
	{
		adapter = paramShvoteExpandableAdapter;
		holder = paramVoteViewHolder;
	}

	@Override
	public void onClick(View paramView)
	{
		adapter.applyVote(holder, 2);
		adapter.resetOneKeyState();
	}
}
