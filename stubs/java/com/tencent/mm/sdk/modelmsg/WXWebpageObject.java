// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject; the real SDK
// isn't served by any registry. Only the members this app calls are declared.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject
{
	public String webpageUrl;
}
