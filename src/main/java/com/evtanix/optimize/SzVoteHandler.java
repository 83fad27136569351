package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.shvote.SzVoteQuery;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The Shenzhen vote query's replies on the main thread: 0 asks to log in first, 1 shows a table,
 * 2 shows the server's notice.
 */
public class SzVoteHandler extends Handler
{
	final SzVoteQuery query;

	public SzVoteHandler(SzVoteQuery query)
	{
		super();
		this.query = query;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0:
				ToastHelper.makeText(query.getContext(), query.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
				break;
			case 1:
				SzVoteQuery.handleTableData(query, (ArrayPacket) message.obj);
				break;
			case 2:
				ToastHelper.makeText(query.getContext(), ((NoticeMessage) message.obj).getContent(), 4000, 1).show();
				break;
			default:
				break;
		}
	}
}
