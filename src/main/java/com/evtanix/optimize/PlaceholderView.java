package com.evtanix.optimize;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An empty view that a container adds after its children.
 */
public class PlaceholderView extends TextView
{
	public PlaceholderView(ViewGroup container, Context context)
	{
		super(context);
	}
}
