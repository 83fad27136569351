package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.hangqing.HushenPage;

/**
 * The rise ranking's analysis button opens the full rise ranking.
 */
public class AnalysisClickListener implements View.OnClickListener
{
	private final HushenPage page;

	public AnalysisClickListener(HushenPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		page.onPositionClicked(0);
	}
}
