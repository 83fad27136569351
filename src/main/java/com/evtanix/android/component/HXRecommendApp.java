package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.HttpResult;
import com.evtanix.optimize.RequestCallback;
import com.evtanix.optimize.RequestFactory;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The recommended apps row of the settings: the names of the apps the broker's web side lists
 * (JSON array of name and url), fetched on request.
 */
public class HXRecommendApp extends LinearLayout
{
	private boolean dataSet;
	private boolean listening;

	public HXRecommendApp(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Fetches the list; it shows when it comes, unless clearListener was called meanwhile. */
	public void requestData()
	{
		listening = true;
		RequestFactory.newGetRequest(getResources().getString(R.string.recommend_app_url))
				.execute(new RequestCallback<String>()
				{
					@Override
					public void onSuccess(int statusCode, HttpResult<String> response)
					{
						if (listening)
						{
							show(response.getBody());
						}
					}

					@Override
					public void onFailure(int statusCode, HttpResult<String> response)
					{
					}
				});
	}

	private void show(String json)
	{
		try
		{
			JSONArray apps = new JSONArray(json);
			removeAllViews();
			for (int i = 0; i < apps.length(); i++)
			{
				TextView name = new TextView(getContext());
				name.setText(apps.getJSONObject(i).getString("name"));
				name.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
				addView(name);
			}
			dataSet = true;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/** Whether a list has been shown. */
	public boolean isSetData()
	{
		return dataSet;
	}

	/** A list that comes after this is not shown. */
	public void clearListener()
	{
		listening = false;
	}

	/** Takes the theme's background. */
	public void changeBackage()
	{
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
	}
}
