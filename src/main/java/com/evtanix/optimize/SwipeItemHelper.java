package com.evtanix.optimize;

import android.view.View;

import com.sliding.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which rows' swipe layouts are open; bindView gives a row view the state of its position, so
 * a recycled view does not show another row's buttons, and reset closes them all.
 */
public class SwipeItemHelper
{
	private final SwipeIdProvider provider;
	private final Set<SwipeLayout> layouts = new HashSet<SwipeLayout>();

	public SwipeItemHelper(SwipeIdProvider provider)
	{
		this.provider = provider;
	}

	public void bindView(View view, int position)
	{
		SwipeLayout layout = (SwipeLayout) view.findViewById(provider.getSwipeId(position));
		if (layout != null)
		{
			layouts.add(layout);
			layout.close();
		}
	}

	public void reset()
	{
		for (SwipeLayout layout : layouts)
		{
			layout.close();
		}
	}
}
