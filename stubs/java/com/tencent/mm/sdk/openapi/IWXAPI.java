// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.IWXAPI; the real SDK isn't served
// by any registry. Only the members this app calls are declared.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI
{
	void registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
