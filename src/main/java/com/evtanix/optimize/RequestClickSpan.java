package com.evtanix.optimize;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text, in the given colour without underline, that opens the page of its request.
 */
public class RequestClickSpan extends ClickableSpan
{
	private final int color;
	private final Request request;

	public RequestClickSpan(int color, Request request)
	{
		this.color = color;
		this.request = request;
	}

	@Override
	public void onClick(View widget)
	{
		MiddlewareProxy.sendRequestInfo(request);
	}

	@Override
	public void updateDrawState(TextPaint paint)
	{
		paint.setColor(color);
		paint.setUnderlineText(false);
	}
}
