package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HushenPage;

/**
 * One ranking group of the Shanghai/Shenzhen page: asks the ranking frame for a page of the stocks
 * of a classify id, sorted by its column and order, and shows the reply in its group.
 */
public class ColumnRequest implements RequestClient2, Runnable
{
	/** Rows of a group. */
	public static final int ROW_COUNT = 10;
	private static final int[] COLUMNS = { 55, 4, 10, 34818, 48, 34312, 34311, 19, 34338 };
	private final HushenPage page;
	private final int classifyId;
	private final int group;
	private final int[] sortKey;
	private StockTableModel received;

	public ColumnRequest(HushenPage page, int classifyId, int group, int[] sortKey)
	{
		this.page = page;
		this.classifyId = classifyId;
		this.group = group;
		this.sortKey = sortKey;
	}

	@Override
	public void request()
	{
		sendRequest(1, this);
	}

	/** Asks for the given page (from 1) of the ranking; the reply goes to receiver. */
	public void sendRequest(int pageNo, RequestClient2 receiver)
	{
		try
		{
			MiddlewareProxy.sendRequest(2203, 1206, ClientManager.getInstanceId(receiver), "classifyId=" + classifyId
					+ "\nsortid=" + sortKey[0] + "\nsortorder=" + sortKey[1]
					+ "\nstartrow=" + (pageNo - 1) * ROW_COUNT + "\nrowcount=" + ROW_COUNT);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			synchronized (this)
			{
				received = StockTableModel.fromPacket((ArrayPacket) packet, COLUMNS);
			}
			HushenPage.getHandler(page).post(this);
		}
	}

	/** Shows the received rows in the group, on the main thread. */
	@Override
	public synchronized void run()
	{
		page.groupModels[group] = received;
		page.adapter.notifyDataSetChanged();
	}
}
