// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.IWXAPIEventHandler; the real SDK
// isn't served by any registry. Only the members this app calls are declared.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler
{
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
