/*
 * Builds the view for each FeedbackPage tab when the TabHost first asks for it. Tag "0" inflates
 * the questions layout, hands its Browser to the page and loads the questions URL from resources.
 * Any other tag gets the send form.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.FeedbackPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The contents of FeedbackPage's tabs: "0" the frequently asked questions, a web page in the
 * page's Browser; "1" the feedback form.
 */
public class FeedbackTabContentFactory implements TabHost.TabContentFactory
{
	final FeedbackPage page;

	public FeedbackTabContentFactory(FeedbackPage page)
	{
		this.page = page;
	}

	@Override
	public View createTabContent(String tag)
	{
		LayoutInflater inflater = LayoutInflater.from(page.getContext());
		// Any tag other than "0", null included, falls through to the feedback form.
		if ("0".equals(tag))
		{
			// It is inflated with no parent because the TabHost attaches the returned view itself.
			View questions = inflater.inflate(R.layout.feedback_questions, null);
			Browser browser = FeedbackPage.setBrowser(page, (Browser) questions.findViewById(R.id.browser));
			browser.loadUrl(page.getResources().getString(R.string.feedback_questions_url));
			return questions;
		}
		return inflater.inflate(R.layout.page_feedback_send, null);
	}
}
