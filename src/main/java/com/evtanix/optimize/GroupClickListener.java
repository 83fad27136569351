package com.evtanix.optimize;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

/**
 * Opening a grouped quote table's group that has no rows yet asks for the groups' rows again; the
 * list opens or closes the group itself.
 */
public class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
	private final ColumnDragableExpandableListViewTable table;

	public GroupClickListener(ColumnDragableExpandableListViewTable table)
	{
		this.table = table;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		if (!parent.isGroupExpanded(groupPosition) && table.groupDataModels != null
				&& table.groupDataModels[groupPosition] == null)
		{
			table.flushGroupRequest();
		}
		return false;
	}
}
