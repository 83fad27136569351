package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.XinSanBanClassifyPage;

/**
 * One group of a NEEQ classified page: asks the ranking frame for a page of the stocks of its page
 * row's classify id in the chosen layer, ranked as its config says, and shows the reply in its group.
 */
public class GroupDataClient implements RequestClient2, Runnable
{
	private static final int ROW_COUNT = 10;
	private static final int[] COLUMNS = { 55, 4, 10, 34818, 19, 34338 };
	private final XinSanBanClassifyPage page;
	private final int row;
	private final int group;
	private final int[] config;
	private int pageNo = 1;
	private int layer;
	private StockTableModel received;

	public GroupDataClient(XinSanBanClassifyPage page, int row, int group, int[] config)
	{
		this.page = page;
		this.row = row;
		this.group = group;
		this.config = config;
	}

	@Override
	public void request()
	{
		sendRequest(pageNo, layer);
	}

	/** Asks for the given page (from 1) of the group in the given layer. */
	public void sendRequest(int pageNo, int layer)
	{
		this.pageNo = pageNo;
		this.layer = layer;
		try
		{
			MiddlewareProxy.sendRequest(2203, 1206, ClientManager.getInstanceId(this), "classifyId="
					+ XSBDataConstant.LAYER_CODES[row][layer] + "\nsortid=" + config[0] + "\nsortorder=" + config[1]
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
			page.post(this);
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
