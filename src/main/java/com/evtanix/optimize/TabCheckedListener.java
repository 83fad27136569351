package com.evtanix.optimize;

import android.widget.RadioGroup;

import com.evtanix.android.component.FeedbackPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Switches FeedbackPage to the tab of the checked button: the questions (0) or the feedback (1),
 * moving the underline and the selected text style with it.
 */
public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	final FeedbackPage page;

	public TabCheckedListener(FeedbackPage page)
	{
		this.page = page;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		int tab = FeedbackPage.setSelectedTab(page, checkedId == R.id.question_btn ? 0 : 1);
		FeedbackPage.getTabHost(page).setCurrentTab(tab);
		FeedbackPage.forwardSetLinePosition(page, tab);
		FeedbackPage.forwardUpdateTabTextStyle(page);
	}
}
