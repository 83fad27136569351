package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.BaseDataRequest;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ColumnDataSet;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SortStateData;
import com.evtanix.optimize.StockRowData;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A quote table under a header (R.id.dragable_listview_header) whose columns the user drags sideways
 * and sorts by: a tap on a column's name sorts by it, largest first, a second tap smallest first, and
 * a tap on the first column's name, where the subclass allows it, brings back the list's own order.
 * Each table's sort is kept under the frame id of its request model for as long as the app runs.
 */
public abstract class ColumnDragableTable extends LinearLayout implements PageLifecycle, RequestClient2,
		View.OnClickListener
{
	/** Rows asked for at once. */
	private static final int ROW_COUNT = 50;
	private static final SparseArray<SortStateData> sortStates = new SparseArray<SortStateData>();
	protected DragableListViewItemExt header;
	protected ColumnDragableListView listView;
	protected ColumnDataSet dataSet;
	/** Field ids of the columns that rows keep but don't show as cells. */
	protected ArrayList<Integer> specialColumnIds = new ArrayList<Integer>();
	private BaseDataRequest model;
	private ColumnDragableTableAdapter adapter;
	private boolean needCustomItemView = true;
	private boolean needHeaderRestoreButton;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public ColumnDragableTable(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static synchronized SortStateData getSortStateData(int frameId)
	{
		return sortStates.get(frameId);
	}

	public static synchronized void addFrameSortData(int frameId, SortStateData data)
	{
		sortStates.put(frameId, data);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		header = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);
		listView = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		header.setSortable(true);
		header.setCellClickListener(this);
		listView.setListHeader(header);
		View footer = getFooterView();
		if (footer != null)
		{
			listView.addFooterView(footer);
		}
		adapter = new ColumnDragableTableAdapter(this);
		listView.setAdapter(adapter);
	}

	/** What the table asks for. */
	public abstract BaseDataRequest getBaseDataCollect();

	/** A view below the rows, or null. */
	public View getFooterView()
	{
		return null;
	}

	/** Text the subclass adds to each request; lazy when it asks for rows scrolled to. */
	public String getExtrRequestStr(boolean isLazyLoad)
	{
		return "";
	}

	/**
	 * The request's text: the sort kept for the table (or its default), the rows from the first one
	 * on screen when lazy, the user's self-selected stocks when the table lists them, and the
	 * subclass's text.
	 */
	public String getRequestText(boolean isLazyLoad)
	{
		SortStateData sort = getSortStateData(model.frameId);
		StringBuilder text = new StringBuilder(sort != null ? sort.getRequestText() : model.defaultSortText);
		text.append("\nstartrow=").append(isLazyLoad ? listView.getFirstVisiblePosition() : 0);
		text.append("\nrowcount=").append(ROW_COUNT);
		if (model.stockFlag == 1)
		{
			StringBuilder codes = new StringBuilder();
			StringBuilder markets = new StringBuilder();
			for (StockRowData stock : new ArrayList<StockRowData>(MiddlewareProxy.getUserStockList()))
			{
				codes.append(stock.getCode()).append('|');
				markets.append(stock.getMarketId() == null ? "" : stock.getMarketId()).append('|');
			}
			text.append("\nstockcode=").append(codes).append("\nmarketcode=").append(markets);
		}
		text.append('\n').append(getExtrRequestStr(isLazyLoad));
		return text.toString();
	}

	@Override
	public void request()
	{
		MiddlewareProxy.sendRequest(model.stockType, model.pageId, getInstanceId(), getRequestText(false));
	}

	/** Asks again in the list's own order, the sort brought back. */
	public void defaultRequest()
	{
		request();
	}

	public int getInstanceId()
	{
		try
		{
			return ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
			return -1;
		}
	}

	public Handler getUIHandler()
	{
		return uiHandler;
	}

	@Override
	public void receive(final DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			uiHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					doAfterReceiveData(packet);
				}
			});
		}
	}

	/** Shows a reply's rows, on the main thread; its extra 34055 is the row it starts at. */
	public void doAfterReceiveData(DataPacket packet)
	{
		ArrayPacket table = (ArrayPacket) packet;
		Object start = table.getExtraValue(34055);
		dataSet.setData(table, start instanceof Integer ? (Integer) start : 0);
		header.setModel(dataSet);
		header.setValues(dataSet.headerNames, dataSet.getSpecialColumnIndexes());
		adapter.notifyDataSetChanged();
	}

	/**
	 * A row that the subclass binds itself while custom item views are on; rowData and
	 * rowDefualtColor are the row's texts and colours until its data comes.
	 */
	protected View getItemView(int positionInColumn, View convertView, ViewGroup parent, ColumnDataSet columnDataSet,
			String[] rowData, int[] rowDefualtColor)
	{
		return null;
	}

	/** Whether rows come from getItemView; when off, rows show the data in its order. */
	public void setNeedCustomItemView(boolean need)
	{
		needCustomItemView = need;
	}

	boolean isNeedCustomItemView()
	{
		return needCustomItemView;
	}

	/** Whether a tap on the first column's name brings back the list's own order. */
	public void setNeedHeaderrestoreButton(boolean need)
	{
		needHeaderRestoreButton = need;
	}

	/** Scrolls the columns back to the first. */
	public void setListViewXRestore()
	{
		listView.setItemScrollX(0);
	}

	/** Every touch on the table, for the subclass to watch. */
	public void onTouch(MotionEvent motionEvent)
	{
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		onTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	/** A tap on a header cell, tagged with its column's field id. */
	@Override
	public void onClick(View v)
	{
		int columnId = (Integer) v.getTag();
		if (columnId == -1)
		{
			if (needHeaderRestoreButton)
			{
				addFrameSortData(model.frameId, new SortStateData(0, -1, null, model.defaultSortText));
				header.reSetSelectView();
				defaultRequest();
			}
			return;
		}
		SortStateData sort = getSortStateData(model.frameId);
		int order = sort != null && sort.getSortId() == columnId && sort.getSortOrder() == 0 ? 1 : 0;
		addFrameSortData(model.frameId, new SortStateData(order, columnId, ((TextView) v).getText()
				.toString(), "sortid=" + columnId + "\nsortorder=" + order));
		header.setSortColumn(columnId, order);
		request();
	}

	/** Makes the request model, and the data set for its columns when they changed. */
	@Override
	public void onForeground()
	{
		model = getBaseDataCollect();
		if (dataSet == null || !Arrays.equals(dataSet.getColumnIds(), model.columnIds))
		{
			dataSet = new ColumnDataSet(model.frameId, model.columnIds, model.columnNames);
			dataSet.setSpecialColumnIndexes(model.specialColumnIndexes);
		}
		header.setModel(dataSet);
		header.setValues(model.columnNames, model.specialColumnIndexes);
		SortStateData sort = getSortStateData(model.frameId);
		if (sort != null && sort.getSortId() != -1)
		{
			header.setSortColumn(sort.getSortId(), sort.getSortOrder());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackground()
	{
		ClientManager.removeClient(this);
	}

	@Override
	public void onRemove()
	{
		ClientManager.removeClient(this);
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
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

	/** The list's rows: the data's total. */
	int getRowCount()
	{
		return dataSet == null ? 0 : Math.max(dataSet.getTotalRowCount(), dataSet.getStartRow() + dataSet.getRowCount());
	}

	/** A row in the data's order, or its placeholder before its data has come. */
	View getDefaultItemView(int position, View convertView, ViewGroup parent)
	{
		DragableListViewItem item = convertView instanceof DragableListViewItem ? (DragableListViewItem) convertView
				: (DragableListViewItem) View.inflate(getContext(), R.layout.column_dragable_list_item, null);
		int row = position - dataSet.getStartRow();
		if (row >= 0 && row < dataSet.getRowCount())
		{
			item.setMarketId(dataSet.getValue(row, 34338));
			item.setValues(dataSet.getValues()[row], dataSet.getColors()[row], dataSet.getValue(row, 4),
					dataSet.getSpecialColumnIndexes(), dataSet.getRowFlag(row));
		}
		else
		{
			item.setValues(placeholderRow(), new int[dataSet.getColumnIds().length], null,
					dataSet.getSpecialColumnIndexes(), 0);
		}
		return item;
	}

	String[] placeholderRow()
	{
		String[] row = new String[dataSet.getColumnIds().length];
		Arrays.fill(row, "--");
		return row;
	}
}
