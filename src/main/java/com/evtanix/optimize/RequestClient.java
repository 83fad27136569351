package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Sends a text request to a frame and page of the server and hands the one reply to its listener,
 * on the main thread when asked to. Made for a group of a grouped quote table, it asks for a page of
 * the group's rows, sorted by the group's field, and puts the reply in the table's group.
 */
public class RequestClient extends BaseRequestClient
{
	/** Rows of a table's group. */
	private static final int GROUP_ROW_COUNT = 10;
	private final int frameId;
	private final int pageId;
	private final String data;
	private final boolean uiThread;
	private final ColumnDragableExpandableListViewTable table;
	private int sortId;
	private String groupText;
	private int startRow;

	public RequestClient(int frameId, int pageId, boolean useCache, int instanceId, String data,
			boolean uiThread, boolean voidCallback, boolean connectNow)
	{
		this.frameId = frameId;
		this.pageId = pageId;
		this.data = data;
		this.uiThread = uiThread;
		this.table = null;
	}

	/** A group's client: pageNo counts from 1; text is what the group's request adds. */
	public RequestClient(ColumnDragableExpandableListViewTable table, int frameId, int pageId, int sortId,
			int[] dataIds, String text, int pageNo)
	{
		StringBuilder columns = new StringBuilder();
		for (int id : dataIds)
		{
			columns.append(id).append('|');
		}
		this.table = table;
		this.frameId = frameId;
		this.pageId = pageId;
		this.sortId = sortId;
		this.groupText = text;
		this.startRow = (pageNo - 1) * GROUP_ROW_COUNT;
		this.uiThread = true;
		this.data = "sortid=" + sortId + "\ncolumnorder=" + columns + "\nstartrow=" + startRow + "\nrowcount="
				+ GROUP_ROW_COUNT + "\n" + text;
	}

	@Override
	public void request()
	{
		try
		{
			instanceId = ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
			return;
		}
		MiddlewareProxy.sendRequest(frameId, pageId, instanceId, data);
	}

	@Override
	public void receive(final DataPacket packet)
	{
		ClientManager.removeClient(this);
		if (table != null)
		{
			if (packet instanceof ArrayPacket)
			{
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						showInGroup((ArrayPacket) packet);
					}
				});
			}
			return;
		}
		if (listener == null)
		{
			return;
		}
		if (uiThread)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onResponse(packet);
				}
			});
		}
		else
		{
			listener.onResponse(packet);
		}
	}

	/** Puts the rows in the table's group that this client asks for, unless the table takes none now. */
	private void showInGroup(ArrayPacket packet)
	{
		RequestDataModel model = table.requestModel;
		if (model == null || table.groupDataModels == null || !table.mIsReceiveNewDatas)
		{
			return;
		}
		for (int i = 0; i < model.frameIds.length; i++)
		{
			String text = model.requestTexts == null || model.requestTexts.length <= i ? "" : model.requestTexts[i];
			if (model.frameIds[i] == frameId && model.pageIds[i] == pageId && model.sortIds[i] == sortId
					&& text.equals(groupText))
			{
				ColumnDataSet rows = new ColumnDataSet(frameId, model.dataIds, model.dataTitles);
				rows.setData(packet, startRow);
				table.groupDataModels[i] = rows;
				table.mNeedRequestFlags[i] = false;
			}
		}
		ExpandableListView list = (ExpandableListView) table.findViewById(R.id.dragable_expandablelistview);
		((BaseExpandableListAdapter) list.getExpandableListAdapter()).notifyDataSetChanged();
	}
}
