package com.evtanix.optimize;

/** Gives the id of the swipe layout in the row at a position. */
public interface SwipeIdProvider
{
	int getSwipeId(int position);
}
