package com.evtanix.optimize;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * What a TableLayoutCtrlDataView shows: the ctrl ids whose values it lists, their titles and the
 * number of label/value pairs a row holds, and the ids shown only when they have a value. The views and the layout are the table's own unless an
 * adapter gives its own; handleValue lets an adapter show a value itself.
 */
public abstract class TableDataAdapter
{
	public abstract int[] getIds();

	public abstract String[] getTitles();

	public abstract int getColumnCount();

	/** Ids shown only when the packet gives them a value; none by default. */
	public int[] getOptionalIds()
	{
		return new int[0];
	}

	public TableLayout.LayoutParams getTableLayoutParams()
	{
		return null;
	}

	/** A cell's own view holding a TextView "title" and a view "value", or null for the plain cell. */
	public View getItemView(int position)
	{
		return null;
	}

	public View getTitleView()
	{
		return null;
	}

	public View getValueView()
	{
		return null;
	}

	/** True when the adapter has shown the value of the position in the view itself. */
	public boolean handleValue(TextView view, int position, String value)
	{
		return false;
	}
}
