package com.evtanix.optimize;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.evtanix.android.component.FeedBackSendPage;

/**
 * Once the customer service text is laid out, gives the customer service button at least the
 * text's height, so the two line up; it then stops listening.
 */
public class KefuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final FeedBackSendPage page;
	final TextView kefuText;

	public KefuLayoutListener(FeedBackSendPage page, TextView kefuText)
	{
		this.page = page;
		this.kefuText = kefuText;
	}

	@Override
	public void onGlobalLayout()
	{
		if (kefuText.getHeight() > 0)
		{
			kefuText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			FeedBackSendPage.getKefuButton(page).setMinimumHeight(kefuText.getHeight());
		}
	}
}
