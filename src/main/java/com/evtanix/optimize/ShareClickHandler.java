package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.v14.AnimationLabelActionBarNaviBar;

/**
 * The navigation bar's share button: the share of the bar's stock, with the app data that opens it again (ShareContentBuilder),
 * whose text the page's share listener fills in, then the share window opens.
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
		StockInfo stock = AnimationLabelActionBarNaviBar.getRuntimeParam(bar);
		ShareHXDataModel model = ShareContentBuilder.getInstance(bar.getContext()).build(bar.getContext(), stock,
				MiddlewareProxy.getCurrentPageId(), stock == null ? null : stock.name, null, null, null, null, null, null);
		WXShareClickListener listener = AnimationLabelActionBarNaviBar.getWXShareClickListener(bar);
		if (listener != null)
		{
			listener.weixinShareOnclick(model);
		}
		SharePopWindowFactory.createClientSharePopWindow(model, bar.getContext()).show();
	}
}
