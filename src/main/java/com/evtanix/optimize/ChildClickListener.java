/*
 * Forwards each child click of an expandable list to the table's own item-click handler, passing
 * the same arguments unchanged.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

/**
 * A grouped quote table's row opens its stock.
 */
public class ChildClickListener implements ExpandableListView.OnChildClickListener
{
	private final ColumnDragableExpandableListViewTable table;

	public ChildClickListener(ColumnDragableExpandableListViewTable table)
	{
		this.table = table;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		table.onExpandableListViewItemClick(parent, v, groupPosition, childPosition, id);
		// Returning true tells ExpandableListView the click was handled, so no default handling
		// follows.
		return true;
	}
}
