package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Hides the order page's recent searches while code suggestions drop down, and shows them again
 * when there are none.
 */
public class SearchAdapterListener
{
	final Transaction transaction;

	public SearchAdapterListener(Transaction transaction)
	{
		this.transaction = transaction;
	}

	void onSearched(int count)
	{
		View searchLog = transaction.findViewById(R.id.stock_search);
		if (searchLog != null && transaction.isBuy)
		{
			searchLog.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
		}
	}
}
