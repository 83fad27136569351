/*
 * Reacts to a market choice. It shows the market name and, when account values exist, the account
 * value at the same index, then stores the index and clears the current stock code. It then asks
 * VotePasswordRequest to fetch the announcement list for the new market and refreshes the arrows.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class MarketItemClickListener implements AdapterView.OnItemClickListener
{
	final ShvotePasswordManager manager;

	public MarketItemClickListener(ShvotePasswordManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		manager.setViewText(R.id.marketview, manager.availableMarkets[position]);
		if (manager.availableGdzhValues != null)
		{
			manager.setViewText(R.id.gdzhview, manager.availableGdzhValues[position]);
		}
		manager.selectedMarketIndex = position;
		manager.stockCodeString = null;
		// 切换市场后清空已查询的公告列表
		if (manager.userStockCode != null)
		{
			// The cached list and adapter are dropped only when a stock code query was made, so no
			// entry from the previous market's list stays selectable.
			manager.userStockCode = null;
			manager.stockAdapter = null;
			manager.shownAnnounments = null;
			manager.setViewText(R.id.stockcode, "");
		}
		// This runs after selectedMarketIndex is set because the request reads that index.
		manager.votePasswordRequest.request();
		manager.updateArrows();
	}
}
