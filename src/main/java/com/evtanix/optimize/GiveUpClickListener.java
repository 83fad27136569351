package com.evtanix.optimize;

import android.view.View;

/**
 * Stores a give-up vote (3) for the holder's row, then clears the swipe state.
 */
class GiveUpClickListener implements View.OnClickListener
{
	final ShvoteExpandableAdapter adapter;
	final VoteViewHolder holder;

	GiveUpClickListener(ShvoteExpandableAdapter paramShvoteExpandableAdapter, VoteViewHolder paramVoteViewHolder)
	{
		adapter = paramShvoteExpandableAdapter;
		holder = paramVoteViewHolder;
	}

	@Override
	public void onClick(View paramView)
	{
		adapter.applyVote(holder, 3);
		adapter.resetOneKeyState();
	}
}
