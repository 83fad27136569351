// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelmsg.WXImageObject; the real SDK
// isn't served by any registry. Only the members this app calls are declared.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject
{
	public Bitmap bitmap;

	public WXImageObject(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}
}
