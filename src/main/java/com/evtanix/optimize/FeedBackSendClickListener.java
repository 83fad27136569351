package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.FeedBackSendPage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends the feedback form as a POST to the page's submit URL, the send button off meanwhile; a
 * form without text is refused with a tip. The answer, JSON with code (0 when kept) and msg, goes
 * to the page listener that ComponentManager holds then.
 */
public class FeedBackSendClickListener implements View.OnClickListener
{
	final FeedBackSendPage page;

	public FeedBackSendClickListener(FeedBackSendPage page)
	{
		this.page = page;
	}

	@Override
	public void onClick(View v)
	{
		HashMap<String, String> params = FeedBackSendPage.forwardGetUploadParams(page);
		if (!params.containsKey("content"))
		{
			FeedBackSendPage.forwardShowTipDialog(page, "请输入反馈内容");
			return;
		}
		FeedBackSendPage.forwardSetSendBtnClickable(page, false);
		RequestFactory.newPostRequest(FeedBackSendPage.getSubmitUrl(page)).setType(HttpConstants.DEFAULT_TYPE)
				.setFlag(true).setParams(params).execute(new RequestCallback<String>()
				{
					@Override
					public void onSuccess(int statusCode, HttpResult<String> response)
					{
						try
						{
							JSONObject answer = new JSONObject(response.getBody());
							finish(answer.optInt("code", -1) == 0, answer.optString("msg"));
						}
						catch (JSONException e)
						{
							finish(false, null);
						}
					}

					@Override
					public void onFailure(int statusCode, HttpResult<String> response)
					{
						finish(false, null);
					}
				});
	}

	private void finish(boolean kept, String message)
	{
		FeedBackPageListener listener = ComponentManager.getInstance().getListener();
		if (listener != null)
		{
			listener.onSendFinished(kept, message);
		}
	}
}
