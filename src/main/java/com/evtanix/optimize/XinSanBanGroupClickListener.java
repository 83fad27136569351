/*
 * Sends the page's request for the full list of the group whose index was fixed when the listener
 * was made. One listener is built per group button, and the page does the rest.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.hangqing.XinSanBanClassifyPage;

/**
 * A NEEQ group's "more" button opens the group's full list.
 */
public class XinSanBanGroupClickListener implements View.OnClickListener
{
	private final XinSanBanClassifyPage page;
	private final int groupIndex;

	public XinSanBanGroupClickListener(XinSanBanClassifyPage page, boolean isGroupExpanded, int groupIndex)
	{
		this.page = page;
		this.groupIndex = groupIndex;
	}

	@Override
	public void onClick(View v)
	{
		page.sendPageRequest(groupIndex);
	}
}
