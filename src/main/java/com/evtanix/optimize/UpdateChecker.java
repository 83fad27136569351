package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the broker's web side for the newest version (JSON: version, note) and tells the user: a
 * newer version shows a tip with its note; otherwise, unless silent, a toast says the app is up to
 * date.
 */
public class UpdateChecker
{
	private static final UpdateChecker instance = new UpdateChecker();

	public static UpdateChecker getInstance()
	{
		return instance;
	}

	public void checkUpdate(final boolean silent)
	{
		final Context context = HexinApplication.getInstance();
		RequestFactory.newGetRequest(context.getString(R.string.update_check_url)).execute(new RequestCallback<String>()
		{
			@Override
			public void onSuccess(int statusCode, HttpResult<String> response)
			{
				try
				{
					JSONObject latest = new JSONObject(response.getBody());
					String version = latest.getString("version");
					if (!version.equals(MiddlewareProxy.getUserConfig().getVersionName()))
					{
						MiddlewareProxy.getPageHostRef().showDialog("发现新版本 " + version, latest.optString("note"), 0);
					}
					else if (!silent)
					{
						ToastHelper.makeText(context, "已是最新版本", 2000, 0).show();
					}
				}
				catch (JSONException e)
				{
					onFailure(statusCode, response);
				}
			}

			@Override
			public void onFailure(int statusCode, HttpResult<String> response)
			{
				if (!silent)
				{
					ToastHelper.makeText(context, "检查更新失败，请稍后再试", 2000, 0).show();
				}
			}
		});
	}
}
