/*
 * Shows vote result rows for the query carried in a ParamBundle. parseRuntimeParam stores the
 * bundle, request sends it with ShvoteResultStatistics.FRAME_ID and RESULTS, and receive posts the
 * answer to the UI thread. showResults turns each table row into a summary text plus the row's
 * full column list, kept in resultItems in row order. A tapped position then picks the matching
 * details, which onItemClick opens on DETAILS_PAGE.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.ParamBundle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.ResultStatisticsContentAdapter;
import com.evtanix.optimize.ResultStatisticsItem;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShareItem;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.ToastHelper;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 投票结果统计的结果：起止日期内所投的每项议案一行（代码、名称、议案、表决意见、票数），点一行看它的全部字段。
 */
public class ResultStatisticsContent extends LinearLayout implements PageLifecycle, RequestClient2,
		AdapterView.OnItemClickListener
{
	static final int RESULTS = 22324;
	static final int DETAILS_PAGE = 3861;
	/** 每行显示的字段及其名称。 */
	private static final int[] ITEM_IDS = { 2102, 2103, 2321, 2105, 2106 };
	/**
	 * Static, so all instances share it and the last one inflated sets it; getItemArray reads it
	 * without an instance.
	 */
	private static String[] itemArray;
	/**
	 * One entry per table row in row order, rebuilt on each answer; onItemClick indexes it by list
	 * position.
	 */
	private final ArrayList<ResultStatisticsItem> resultItems = new ArrayList<ResultStatisticsItem>();
	private ResultStatisticsContentAdapter adapter;
	/**
	 * Null until a runtime param carries a ParamBundle, and request sends nothing until then.
	 */
	private ParamBundle params;

	public ResultStatisticsContent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static String[] getItemArray()
	{
		return itemArray;
	}

	public static ArrayList<ResultStatisticsItem> getResultItems(ResultStatisticsContent content)
	{
		return content.resultItems;
	}

	@Override
	public void onPageFinishInflate()
	{
		itemArray = getResources().getStringArray(R.array.shvote_result_items);
		adapter = new ResultStatisticsContentAdapter(this, getContext(), R.layout.shvote_ktpya_item);
		ListView list = (ListView) findViewById(R.id.shvote_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
		// A null param or another value type leaves any earlier bundle in place.
		if (param != null && param.getValue() instanceof ParamBundle)
		{
			params = (ParamBundle) param.getValue();
		}
	}

	@Override
	public void request()
	{
		if (params == null)
		{
			return;
		}
		try
		{
			MiddlewareProxy.sendRequest(ShvoteResultStatistics.FRAME_ID, RESULTS, ClientManager.getInstanceId(this),
					params.toRequestString());
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(final DataPacket packet)
	{
		post(new Runnable()
		{
			public void run()
			{
				if (packet instanceof ArrayPacket)
				{
					showResults((ArrayPacket) packet);
				}
				else if (packet instanceof NoticeMessage)
				{
					ToastHelper.makeText(getContext(), ((NoticeMessage) packet).getContent(), 4000, 1).show();
				}
			}
		});
	}

	/** 每行的文字是“名称：值”（名称灰色），明细是这一行的每一列。 */
	private void showResults(ArrayPacket packet)
	{
		TableData table = new TableData(packet);
		int[] ids = packet.getColumnIds();
		String[] names = packet.getColumnNames();
		int labelColor = ThemeUtils.getColor(getContext(), R.color.new_gray_font_2);
		// Cleared first so an answer replaces the previous rows instead of adding to them.
		resultItems.clear();
		for (int row = 0; row < table.rows.size(); row++)
		{
			SpannableStringBuilder text = new SpannableStringBuilder();
			for (int i = 0; i < ITEM_IDS.length; i++)
			{
				if (i > 0)
				{
					text.append('\n');
				}
				// The span runs from here to just after the full-width colon, so only the label
				// and colon turn grey.
				int start = text.length();
				text.append(itemArray[i]).append('：');
				// Exclusive ends keep the value appended next from taking on the grey.
				text.setSpan(new ForegroundColorSpan(labelColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.append(table.getValue(row, ITEM_IDS[i]));
			}
			ArrayList<ShareItem> items = new ArrayList<ShareItem>();
			// The details use every column in the packet, not just ITEM_IDS, paired with the
			// packet's column names by index.
			for (int i = 0; i < ids.length; i++)
			{
				items.add(new ShareItem(ids[i], names[i], table.getValue(row, ids[i])));
			}
			resultItems.add(new ResultStatisticsItem(text, items));
		}
		// The adapter gets the same table, so its rows line up with resultItems position for
		// position.
		adapter.setData(table);
		// An answer with no rows still empties the list, then tells the user there are no results.
		if (resultItems.isEmpty())
		{
			ToastHelper.makeText(getContext(), getResources().getString(R.string.shvote_result_none), 4000, 1).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		TradeRequest request = new TradeRequest(0, DETAILS_PAGE);
		// Hands the tapped row's full column list to the details page.
		request.addRuntimeParam(new RuntimeParam(5, resultItems.get(position).items));
		MiddlewareProxy.sendRequestInfo(request);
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
}
