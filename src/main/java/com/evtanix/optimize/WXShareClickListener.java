package com.evtanix.optimize;

import com.evtanix.android.component.share.ShareHXDataModel;

/**
 * Fills a WeChat share with the text of the page it is on, when the share button is pressed.
 */
public interface WXShareClickListener
{
	void weixinShareOnclick(ShareHXDataModel model);
}
