/*
 * Finishes a slide-out animation on the order page. When it ends, the recent-search layout is
 * hidden, and the holdings list is shown if the constructor's flag was set and the page has that
 * list.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Hides the recent-search list once it has slid out, and shows the holdings list when asked to.
 */
public class SearchHideAnimationListener implements Animation.AnimationListener
{
	final Transaction transaction;
	final View searchLayout;
	final boolean showStockList;

	public SearchHideAnimationListener(Transaction transaction, View searchLayout, boolean showStockList)
	{
		this.transaction = transaction;
		this.searchLayout = searchLayout;
		this.showStockList = showStockList;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// GONE rather than INVISIBLE, so the hidden list stops taking layout space once the slide
		// has ended.
		searchLayout.setVisibility(View.GONE);
		View stockList = transaction.findViewById(R.id.stock_list);
		if (showStockList && stockList != null)
		{
			stockList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
