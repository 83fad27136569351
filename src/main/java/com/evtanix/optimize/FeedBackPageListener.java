package com.evtanix.optimize;

import com.evtanix.android.component.FeedBackSendPage;

/**
 * Tells FeedBackSendPage how a send ended: kept feedback clears the form; either way the page
 * shows the answer's message (or its own when there is none) and the form can be sent again.
 */
public class FeedBackPageListener
{
	final FeedBackSendPage page;

	public FeedBackPageListener(FeedBackSendPage page)
	{
		this.page = page;
	}

	public void onSendFinished(boolean kept, String message)
	{
		if (kept)
		{
			FeedBackSendPage.forwardClearInputs(page);
		}
		else
		{
			FeedBackSendPage.forwardSetSendBtnClickable(page, true);
		}
		if (message == null || message.length() == 0)
		{
			message = kept ? "提交成功，感谢您的反馈" : "提交失败，请稍后再试";
		}
		FeedBackSendPage.forwardShowTipDialog(page, message);
	}
}
