// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage; the real SDK
// isn't served by any registry. Only the members this app calls are declared.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage
{
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage()
	{
	}

	public WXMediaMessage(IMediaObject mediaObject)
	{
		this.mediaObject = mediaObject;
	}

	/**
	 * Common type of the objects a message can carry.
	 */
	public interface IMediaObject
	{
	}
}
