// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelmsg.ShowMessageFromWX; the real SDK
// isn't served by any registry. Only the members this app calls are declared.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX
{
	private ShowMessageFromWX()
	{
	}

	public static class Req extends BaseReq
	{
		public WXMediaMessage message;

		/**
		 * 4 is the show-message request type that WXEntryActivity dispatches on.
		 */
		public int getType()
		{
			return 4;
		}
	}
}
