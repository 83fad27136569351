// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory; the real SDK isn't
// served by any registry. The WeChat app cannot be present for this stand-in, so the API it
// returns reports WeChat as not installed and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory
{
	private WXAPIFactory()
	{
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		return new NotInstalledAPI();
	}

	/**
	 * WeChat is never installed: no API level, every send fails, and no intent comes from WeChat,
	 * so the handler is never called.
	 */
	private static class NotInstalledAPI implements IWXAPI
	{
		public void registerApp(String appId)
		{
		}

		public boolean isWXAppInstalled()
		{
			return false;
		}

		public boolean isWXAppSupportAPI()
		{
			return false;
		}

		public int getWXAppSupportAPI()
		{
			return 0;
		}

		public boolean sendReq(BaseReq req)
		{
			return false;
		}

		public void handleIntent(Intent intent, IWXAPIEventHandler handler)
		{
		}
	}
}
