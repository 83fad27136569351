/*
 * Lists the shareholder meetings that are open to voting. onPageFinishInflate creates the handler
 * and the list adapter. request sends the meetings query with an empty parameter string. receive
 * turns a table reply into adapter rows on the UI thread and passes a notice to the handler.
 * onRemove takes the page out of ClientManager, which also supplies the instance id sent with each
 * request.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.GddhHandler;
import com.evtanix.optimize.GddhVoteViewBinder;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableData;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 股东大会列表：账户各股东账号所在市场里开放网络投票的股东大会（代码、名称、主题、召开日）。
 * 没有交易登录时，服务器的错误通知变成登录提示。
 */
public class Shvotegddh extends LinearLayout implements PageLifecycle, RequestClient2
{
	/**
	 * Frame id passed first to MiddlewareProxy.sendRequest for this page's query.
	 */
	static final int FRAME_ID = 3843;
	/**
	 * Request id of the meetings query, the second argument of sendRequest.
	 */
	static final int MEETINGS = 22320;

	private GddhHandler handler;
	private GddhVoteViewBinder adapter;

	public Shvotegddh(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate()
	{
		// Both fields are set only here, so a packet reaching receive before inflation would throw
		// NullPointerException.
		handler = new GddhHandler(this);
		adapter = new GddhVoteViewBinder(this, getContext(), R.layout.shvote_gddh_item);
		((ListView) findViewById(R.id.shvote_list)).setAdapter(adapter);
	}

	@Override
	public void request()
	{
		try
		{
			// The empty last argument means the request carries no parameters.
			MiddlewareProxy.sendRequest(FRAME_ID, MEETINGS, ClientManager.getInstanceId(this), "");
		}
		catch (InstanceException e)
		{
			// If the id lookup fails, the exception is only printed: no request goes out and the
			// list keeps its current rows.
			e.printStackTrace();
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			// The table is built on the calling thread; only the adapter update is posted, because
			// a list adapter must be changed on the view's UI thread.
			final TableData table = new TableData((ArrayPacket) packet);
			post(new Runnable()
			{
				public void run()
				{
					adapter.setData(table);
				}
			});
		}
		else if (packet instanceof NoticeMessage)
		{
			// Every notice, whatever its content, becomes message 2; packets of any other type are
			// ignored.
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onRemove()
	{
		ClientManager.removeClient(this);
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
