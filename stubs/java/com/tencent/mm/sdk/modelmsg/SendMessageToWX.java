// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX; the real SDK
// isn't served by any registry. Only the members this app calls are declared.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX
{
	private SendMessageToWX()
	{
	}

	public static class Req extends BaseReq
	{
		public WXMediaMessage message;
		public int scene;

		/**
		 * A type the entry activity does not handle; sends only go out, never come in.
		 */
		public int getType()
		{
			return 2;
		}
	}

	/** WeChat's answer to a send. */
	public static class Resp extends BaseResp
	{
	}
}
