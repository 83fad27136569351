package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class MarketItemClickListener implements AdapterView.OnItemClickListener
{
	final ShvotePasswordManager manager;

	public MarketItemClickListener(ShvotePasswordManager paramShvotePasswordManager)
	{
		manager = paramShvotePasswordManager;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// The clicked position indexes availableMarkets and availableGdzhValues the same way.
		manager.setViewText(R.id.marketview, manager.availableMarkets[paramInt]);
		if (manager.availableGdzhValues != null)
		{
			manager.setViewText(R.id.gdzhview, manager.availableGdzhValues[paramInt]);
		}
		// Set before request() runs, because the request reads this index for its market
		// parameters.
		manager.selectedMarketIndex = paramInt;
		manager.stockCodeString = null;
		// 切换市场后清空已查询的公告列表
		if (manager.userStockCode != null)
		{
			manager.userStockCode = null;
			manager.stockAdapter = null;
			manager.shownAnnounments = null;
			manager.setViewText(R.id.stockcode, "");
		}
		// The announcement list is requested again for the newly chosen market.
		manager.votePasswordRequest.request();
		manager.updateArrows();
	}
}
