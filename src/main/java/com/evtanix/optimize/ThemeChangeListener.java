package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

/**
 * Repaints a grouped quote table when the theme changes.
 */
public class ThemeChangeListener implements ComponentContainer
{
	private final ColumnDragableExpandableListViewTable table;

	public ThemeChangeListener(ColumnDragableExpandableListViewTable table)
	{
		this.table = table;
	}

	@Override
	public void notifyThemeChanged()
	{
		table.updateTheme();
	}
}
