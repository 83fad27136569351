// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelbase.BaseResp; the real SDK isn't
// served by any registry. Only the members this app calls are declared; the error codes only need
// to be distinct here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp
{
	public int errCode;
	public String transaction;

	public interface ErrCode
	{
		int ERR_OK = 0;
		int ERR_USER_CANCEL = 1;
		int ERR_AUTH_DENIED = 2;
	}
}
