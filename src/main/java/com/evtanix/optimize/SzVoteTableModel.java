package com.evtanix.optimize;

import com.evtanix.android.weituo.shvote.SzVoteQuery;

/** The rows of the Shenzhen vote query's reply; the whole reply is one page, up to endIndex. */
public class SzVoteTableModel extends PageRequestBase
{
	public int endIndex;

	public SzVoteTableModel(SzVoteQuery query)
	{
		super(query);
	}
}
