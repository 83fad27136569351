/*
 * Feeds the table's groupDataModels to an expandable list. It asks the table for custom group and
 * child views first and falls back to standard ones when the table returns null.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A grouped quote table's groups and rows: the table's own views where it gives them, its standard
 * ones otherwise, each row scrolled sideways as far as the others.
 */
public class ExpandableTableAdapter extends BaseExpandableListAdapter
{
	private final ColumnDragableExpandableListViewTable table;

	public ExpandableTableAdapter(ColumnDragableExpandableListViewTable table)
	{
		this.table = table;
	}

	@Override
	public int getGroupCount()
	{
		// A null model array means zero groups, so the list is empty before data arrives.
		return table.groupDataModels == null ? 0 : table.groupDataModels.length;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		ColumnDataSet model = table.groupDataModels[groupPosition];
		// A null group model has no rows, so its group header still shows but cannot list
		// children.
		return model == null ? 0 : model.getRowCount();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return table.groupDataModels[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Assumes a non-null model; getChildrenCount returns 0 for a null one, so the list should
		// never ask for its children.
		return table.groupDataModels[groupPosition].getValues()[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids restart at 0 in every group; with hasStableIds false, they are not used to
		// track rows across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// A null result from the table selects the standard layout below.
		View view = table.getGroupView(groupPosition, isExpanded, convertView, parent);
		if (view == null)
		{
			// Reuses the recycled view when there is one and inflates the group layout only
			// otherwise; the table then fills it in with bindGroupView.
			view = convertView != null ? convertView
					: LayoutInflater.from(table.getContext()).inflate(R.layout.view_hangqing_group_item, parent, false);
			table.bindGroupView(groupPosition, isExpanded, view, parent);
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View view = table.getChildView(groupPosition, childPosition, isLastChild, convertView, parent,
				table.groupDataModels);
		// Either path must yield a DragableListViewItem, because the view is then scrolled to the
		// table's current horizontal offset so every row shows the same columns.
		if (view == null)
		{
			view = table.getListItemView(groupPosition, childPosition, isLastChild, convertView, parent,
					table.groupDataModels);
		}
		((DragableListViewItem) view).scrollColumns(table.getListMoveItemScrollX());
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Every child row is selectable, so child clicks reach the list's listener.
		return true;
	}
}
