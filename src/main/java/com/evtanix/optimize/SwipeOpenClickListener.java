/*
 * Opens the SwipeLayout of one type 1 row when its status text is tapped; the adapter creates one
 * of these for each such row view.
 */
package com.evtanix.optimize;

import android.view.View;

import com.sliding.swipe.SwipeLayout;

class SwipeOpenClickListener implements View.OnClickListener
{
	final ShvoteExpandableAdapter adapter;
	final SwipeLayout swipeLayout;
	
	SwipeOpenClickListener(ShvoteExpandableAdapter adapter, SwipeLayout swipeLayout)
	{
		this.adapter = adapter;
		this.swipeLayout = swipeLayout;
	}
	
	@Override
	public void onClick(View view)
	{
		swipeLayout.open();
	}
}
