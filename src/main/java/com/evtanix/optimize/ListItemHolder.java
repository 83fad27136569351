/*
 * Caches a row's child views by id, so the tree search runs once for each found id; the setters
 * cast the cached view to TextView.
 */
package com.evtanix.optimize;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** The views of one list row, found once by id. */
public class ListItemHolder
{
	final View root;
	private final SparseArray<View> views = new SparseArray<View>();

	ListItemHolder(View root)
	{
		this.root = root;
	}

	public View getView(int id)
	{
		View view = views.get(id);
		// A null from findViewById is stored but still reads back as null, so a missing id is
		// searched for again on every call.
		if (view == null)
		{
			view = root.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public void setText(int id, CharSequence text)
	{
		((TextView) getView(id)).setText(text);
	}

	public void setTextColor(int id, int color)
	{
		((TextView) getView(id)).setTextColor(color);
	}
}
