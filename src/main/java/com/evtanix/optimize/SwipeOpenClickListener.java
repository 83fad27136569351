package com.evtanix.optimize;

import android.view.View;

import com.sliding.swipe.SwipeLayout;

/**
 * Opens the swipe layout of the row whose status text was tapped.
 */
class SwipeOpenClickListener implements View.OnClickListener
{
	final ShvoteExpandableAdapter adapter;
	final SwipeLayout swipeLayout;
	
	SwipeOpenClickListener(ShvoteExpandableAdapter paramShvoteExpandableAdapter, SwipeLayout paramSwipeLayout)
	{
		adapter = paramShvoteExpandableAdapter;
		swipeLayout = paramSwipeLayout;
	}
	
	@Override
	public void onClick(View paramView)
	{
		swipeLayout.open();
	}
}
