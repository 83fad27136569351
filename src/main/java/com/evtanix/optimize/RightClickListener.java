/*
 * Logs the clicked ranking group's name, then passes the group's index to the page.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.hangqing.HushenPage;

/**
 * A ranking group's "more" button opens the full ranking.
 */
public class RightClickListener implements View.OnClickListener
{
	private final HushenPage page;
	private final String groupName;
	private final int groupIndex;

	public RightClickListener(HushenPage page, boolean isExpanded, String groupName, int groupIndex)
	{
		this.page = page;
		this.groupName = groupName;
		this.groupIndex = groupIndex;
	}

	@Override
	public void onClick(View v)
	{
		Logger.debug("hqinfo", "more " + groupName);
		// The page opens the ranking by groupIndex alone; groupName only reaches the debug log.
		page.onPositionClicked(groupIndex);
	}
}
