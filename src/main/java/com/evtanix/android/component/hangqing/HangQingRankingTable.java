package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.optimize.BaseDataRequest;
import com.evtanix.optimize.ColumnKeys;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.IntList;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RequestFrame;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SortStateData;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockListInfo;
import com.evtanix.optimize.XSBDataConstant;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The full list behind a group's "more": a Shanghai/Shenzhen ranking (frame 2203, page 4059, the
 * ranking's index stored from 1) or a NEEQ list (frame 2885, the NEEQ page's row by its page id and
 * the classify code stored, the group's index stored from 1). Every stock of it, sorted by the
 * group's column until a header tap sorts it otherwise, asked for from the row on screen when the list
 * stops. A row opens its stock with this list as the current one, so the stock page swipes along it.
 */
public class HangQingRankingTable extends ColumnDragableTable implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener
{
	/** The rankings of the Shanghai/Shenzhen page's groups, in its order. */
	private static final int[][] RANKINGS = { ColumnKeys.RISE, ColumnKeys.FALL, ColumnKeys.FAST_RISE,
			ColumnKeys.TURNOVER_RATE, ColumnKeys.VOLUME_RATIO, ColumnKeys.AMOUNT };
	private static final int[][] NEEQ_GROUPS = { XSBDataConstant.FIRST_GROUP_CONFIG,
			XSBDataConstant.SECOND_GROUP_CONFIG, XSBDataConstant.THIRD_GROUP_CONFIG };
	/** The NEEQ pages' ids in frame 2885, in the order of XSBDataConstant.LAYER_CODES' rows. */
	private static final int[] NEEQ_PAGES = { 5001, 5002, 5003, 5004, 5005, 5008 };
	private final int[] columnIds;
	private final String[] columnNames;
	private final ArrayList<Integer> codeColumns = new ArrayList<Integer>();
	private int frameId;
	private String classifyId;
	private int[] sortKey;

	public HangQingRankingTable(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		columnIds = getResources().getIntArray(R.array.ranking_column_ids);
		columnNames = getResources().getStringArray(R.array.ranking_column_names);
		for (int i = 0; i < columnIds.length; i++)
		{
			if (columnIds[i] == 4 || columnIds[i] == 34338)
			{
				codeColumns.add(i);
			}
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	/**
	 * Page 40 names the list: its classify id and the group's sort from the stored index, kept as the
	 * table's sort until a header tap. The Shanghai/Shenzhen rankings are of classify 1, as the
	 * overview's; a NEEQ row with one code for all layers takes that code.
	 */
	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
		if (param.getType() != 40 || !(param.getValue() instanceof Integer))
		{
			return;
		}
		HgtStockInfo info = MiddlewareProxy.getUserConfig();
		int row = Arrays.binarySearch(NEEQ_PAGES, (Integer) param.getValue());
		if (row < 0)
		{
			frameId = 2203;
			classifyId = "1";
			sortKey = RANKINGS[info.getSelectedIndex() - 1];
		}
		else
		{
			String[] codes = XSBDataConstant.LAYER_CODES[row];
			frameId = 2885;
			classifyId = codes[0].equals(codes[codes.length - 1]) ? codes[0] : info.getClassifyCode();
			sortKey = NEEQ_GROUPS[info.getSelectedIndex() - 1];
		}
		addFrameSortData(frameId, new SortStateData(sortKey[1], sortKey[0], null, sortText()));
	}

	private String sortText()
	{
		return "sortid=" + sortKey[0] + "\nsortorder=" + sortKey[1];
	}

	@Override
	public BaseDataRequest getBaseDataCollect()
	{
		return new BaseDataRequest(this, frameId, 1206, 2203, 0, columnIds, columnNames, sortText(), codeColumns);
	}

	@Override
	public String getExtrRequestStr(boolean isLazyLoad)
	{
		return "classifyId=" + classifyId;
	}

	/** Asks for the rows from the first one on screen. */
	@Override
	public void request()
	{
		MiddlewareProxy.sendRequest(2203, 1206, getInstanceId(), getRequestText(true));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == SCROLL_STATE_IDLE && dataSet != null && (view.getFirstVisiblePosition() < dataSet.getStartRow()
				|| view.getLastVisiblePosition() >= dataSet.getStartRow() + dataSet.getRowCount()))
		{
			request();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	/** Opens the row's stock, the rows received being the current list. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		int row = position - dataSet.getStartRow();
		if (row < 0 || row >= dataSet.getRowCount())
		{
			return;
		}
		IntList codes = new IntList();
		IntList names = new IntList();
		IntList types = new IntList();
		for (int i = 0; i < dataSet.getRowCount(); i++)
		{
			codes.add(dataSet.getValue(i, 4));
			names.add(dataSet.getValue(i, 55));
			types.add(dataSet.getValue(i, 34338));
		}
		MiddlewareProxy.setCurrentTab(StockListInfo.of(codes, names, types, row));
		RequestFrame request = new RequestFrame(1, 2205, (byte) 1, null);
		RequestParam param = new RequestParam(1, new StockInfo(names.get(row), codes.get(row), types.get(row)));
		param.prepare();
		request.addParam(param);
		MiddlewareProxy.sendRequestInfo(request);
	}
}
