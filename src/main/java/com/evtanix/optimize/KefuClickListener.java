/*
 * A click handler that passes every click to FeedBackSendPage's static forwarder, which opens the
 * customer service dialog for the held page.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.FeedBackSendPage;

/**
 * Opens the customer service dialog of FeedBackSendPage.
 */
public class KefuClickListener implements View.OnClickListener
{
	final FeedBackSendPage page;

	public KefuClickListener(FeedBackSendPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		FeedBackSendPage.forwardShowKefuDialog(page);
	}
}
