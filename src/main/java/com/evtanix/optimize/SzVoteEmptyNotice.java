/*
 * When run, shows a toast of the shvote_sz_none string through ToastHelper. It takes both the
 * context and the resources from the query and passes 4000 and 1 as the last arguments.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.shvote.SzVoteQuery;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/** Tells that the Shenzhen vote query found no votes. */
public class SzVoteEmptyNotice implements Runnable
{
	final SzVoteQuery query;

	public SzVoteEmptyNotice(SzVoteQuery query)
	{
		this.query = query;
	}

	@Override
	public void run()
	{
		ToastHelper.makeText(query.getContext(), query.getContext().getResources().getString(R.string.shvote_sz_none), 4000, 1).show();
	}
}
