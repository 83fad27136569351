package com.evtanix.optimize;

import com.evtanix.android.weituo.shvote.SzVoteQuery;

import java.util.ArrayList;

/** Shows a Shenzhen vote query reply: the header's column names over the rows. */
public class SzVoteTableUpdater implements Runnable
{
	final SzVoteQuery query;
	final SzVoteTableModel model;
	final String[] titles;

	public SzVoteTableUpdater(SzVoteQuery query, SzVoteTableModel model, String[] titles)
	{
		this.query = query;
		this.model = model;
		this.titles = titles;
	}

	@Override
	public void run()
	{
		query.header.setModel(model);
		query.header.setValues(titles, new ArrayList<Integer>());
		query.listview.setListHeader(query.header);
		query.simpleListAdapter.notifyDataSetChanged();
	}
}
