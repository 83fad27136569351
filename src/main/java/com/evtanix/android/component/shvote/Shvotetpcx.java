/*
 * Lists the votes already cast by the account. It follows the same flow as the meetings list:
 * onPageFinishInflate creates the handler and the adapter, request sends the votes query with no
 * parameters, and receive either posts the table to the adapter or hands a notice to the handler.
 * The list reuses the meetings page's row layout. onRemove takes the page out of ClientManager,
 * which gives each request its instance id.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.TpcxHandler;
import com.evtanix.optimize.TpcxVoteViewBinder;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableData;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 投票查询：账户（及其信用账户）已投的每项议案（代码、名称、议案与表决、投票日期）。
 * 没有交易登录时，服务器的错误通知变成登录提示。
 */
public class Shvotetpcx extends LinearLayout implements PageLifecycle, RequestClient2
{
	/**
	 * Frame id sent with this page's request.
	 */
	static final int FRAME_ID = 3847;
	/**
	 * Request id that selects the cast-votes query.
	 */
	static final int CAST_VOTES = 22323;

	private TpcxHandler handler;
	private TpcxVoteViewBinder adapter;

	public Shvotetpcx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate()
	{
		// receive dereferences both fields, so no reply may arrive before this runs.
		handler = new TpcxHandler(this);
		adapter = new TpcxVoteViewBinder(this, getContext(), R.layout.shvote_gddh_item);
		((ListView) findViewById(R.id.shvote_list)).setAdapter(adapter);
	}

	@Override
	public void request()
	{
		try
		{
			// The empty string sends the query without parameters.
			MiddlewareProxy.sendRequest(FRAME_ID, CAST_VOTES, ClientManager.getInstanceId(this), "");
		}
		catch (InstanceException e)
		{
			// A failed id lookup is only logged; nothing is sent and the rows stay as they were.
			e.printStackTrace();
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			// Conversion happens on the receiving thread; post moves only the adapter change onto
			// the UI thread.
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
			// Any notice becomes message 2 for the handler; other packet types are dropped.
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
