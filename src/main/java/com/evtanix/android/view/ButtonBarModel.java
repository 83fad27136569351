package com.evtanix.android.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of a button bar's buttons, in their order.
 */
public class ButtonBarModel
{
	private final List<Integer> ids = new ArrayList<Integer>();

	public void add(int id)
	{
		ids.add(id);
	}

	public int getCount()
	{
		return ids.size();
	}

	public int getIdAt(int index)
	{
		return ids.get(index);
	}
}
