// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelbase.BaseReq; the real SDK isn't
// served by any registry. Only the members this app calls are declared.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq
{
	public String transaction;

	public abstract int getType();
}
