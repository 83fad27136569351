/*
 * Turns on the feedback page's send button while the text field holds any text, and turns it off
 * otherwise. Only the after-change callback does any work.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.FeedBackSendPage;

/**
 * Lets the send button work only while there is feedback text.
 */
public class FeedBackTextWatcher implements TextWatcher
{
	final FeedBackSendPage page;

	public FeedBackTextWatcher(FeedBackSendPage page)
	{
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// This runs after every edit, so deleting the last character turns the button off and
		// pasting turns it on at once.
		FeedBackSendPage.forwardSetSendBtnClickable(page, s.length() > 0);
	}
}
