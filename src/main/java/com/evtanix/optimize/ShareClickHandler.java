package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.v14.AnimationLabelActionBarNaviBar;

/**
 * The navigation bar's share button: the page's share listener fills in the text for the bar's
 * stock, then the share window opens.
 */
public class ShareClickHandler implements View.OnClickListener
{
	private final AnimationLabelActionBarNaviBar bar;

	public ShareClickHandler(AnimationLabelActionBarNaviBar bar)
	{
		this.bar = bar;
	}

	@Override
	public void onClick(View v)
	{
		ShareHXDataModel model = new ShareHXDataModel();
		StockInfo stock = AnimationLabelActionBarNaviBar.getRuntimeParam(bar);
		if (stock != null)
		{
			model.setTitle(stock.name);
			model.setLogKey(stock.code);
		}
		WXShareClickListener listener = AnimationLabelActionBarNaviBar.getWXShareClickListener(bar);
		if (listener != null)
		{
			listener.weixinShareOnclick(model);
		}
		SharePopWindowFactory.createClientSharePopWindow(model, bar.getContext()).show();
	}
}
