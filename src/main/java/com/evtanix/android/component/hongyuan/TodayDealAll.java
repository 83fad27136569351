/*
 * Asks the trading server for today's deals and turns the answer into rows of eight texts and
 * colours, read column by column from the packet. The rows are kept for updateData, which copies
 * them into the parallel tableTexts and tableColors arrays the adapter's accessors expose. A
 * packet that is not an ArrayPacket, or has no rows, clears the table and shows a notice's text or
 * a stock message instead. Both outcomes are handed to the UI thread with post.
 */
package com.evtanix.android.component.hongyuan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DealTableAdapter;
import com.evtanix.optimize.DealTableData;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowListTask;
import com.evtanix.optimize.ShowTextTask;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日成交 (all of today's deals of the logged-in account): a table of eight columns, the
 * direction (买/卖) in the seventh, or a message when there are none.
 */
public class TodayDealAll extends LinearLayout implements PageLifecycle, RequestClient2
{
	private static final int FRAME_ID = 2611;
	private static final int PAGE_ID = 1830;
	/** Code, name, market, price, volume, amount, direction, deal number. */
	private static final int[] COLUMN_IDS = { 2102, 2129, 2128, 2127, 2126, 2131, 2109, 2135 };

	private ListView listView;
	private TextView messageView;
	private DealTableAdapter adapter;
	/**
	 * Start as empty arrays, so the getters return no rows, not null, before the first answer.
	 */
	private String[][] tableTexts = new String[0][];
	private int[][] tableColors = new int[0][];
	/** The rows of the last answer, shown by updateData. */
	private List<DealTableData> rows = new ArrayList<DealTableData>();

	public TodayDealAll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.todaydeal_list);
		messageView = (TextView) findViewById(R.id.todaydeal_message);
		adapter = new DealTableAdapter(this);
		listView.setAdapter(adapter);
	}

	public static DealTableAdapter getAdapter(TodayDealAll page)
	{
		return page.adapter;
	}

	public static ListView getListView(TodayDealAll page)
	{
		return page.listView;
	}

	public static TextView getMessageView(TodayDealAll page)
	{
		return page.messageView;
	}

	public static String[][] getTableTexts(TodayDealAll page)
	{
		return page.tableTexts;
	}

	public static int[][] getTableColors(TodayDealAll page)
	{
		return page.tableColors;
	}

	/** Takes the last answer's rows into the table. */
	public static void updateData(TodayDealAll page)
	{
		// Builds fresh arrays and swaps both in at the end, so tableTexts and tableColors keep one
		// entry per row and the same length. Each entry shares its row's arrays rather than
		// copying them; three rows give three text rows of eight strings.
		List<DealTableData> data = page.rows;
		String[][] texts = new String[data.size()][];
		int[][] colors = new int[data.size()][];
		for (int i = 0; i < data.size(); i++)
		{
			texts[i] = data.get(i).texts;
			colors[i] = data.get(i).colors;
		}
		page.tableTexts = texts;
		page.tableColors = colors;
	}

	@Override
	public void request()
	{
		try
		{
			// The frame and page ids alone make the request, with an empty parameter string. If
			// the instance id lookup fails, only the trace is printed and nothing is sent.
			MiddlewareProxy.sendRequest(FRAME_ID, PAGE_ID, ClientManager.getInstanceId(this), "");
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		// An empty table goes to the message branch, the same as a notice or any other packet.
		if (packet instanceof ArrayPacket && ((ArrayPacket) packet).getRowCount() > 0)
		{
			ArrayPacket table = (ArrayPacket) packet;
			List<DealTableData> data = new ArrayList<DealTableData>();
			for (int row = 0; row < table.getRowCount(); row++)
			{
				DealTableData line = new DealTableData(this);
				line.texts = new String[COLUMN_IDS.length];
				line.colors = new int[COLUMN_IDS.length];
				for (int i = 0; i < COLUMN_IDS.length; i++)
				{
					// Each cell looks its column up by id. An absent column leaves "" and colour
					// -1 in that cell instead of failing; with no 2135 column, every row's deal
					// number is empty.
					String[] column = table.getColumnData(COLUMN_IDS[i]);
					int[] columnColors = table.getColumnColors(COLUMN_IDS[i]);
					line.texts[i] = column == null ? "" : column[row];
					line.colors[i] = columnColors == null ? -1 : columnColors[row];
				}
				data.add(line);
			}
			// rows is replaced, not edited. The table arrays change only when updateData runs, and
			// post moves the display onto the UI thread.
			rows = data;
			post(new ShowListTask(this));
		}
		else
		{
			// The message's lines each end with a line break; ShowTextTask drops the last.
			String text = packet instanceof NoticeMessage ? ((NoticeMessage) packet).getContent()
					: getResources().getString(R.string.todaydeal_none);
			// The rows and the table arrays are emptied at once, so neither still holds the deals
			// of an earlier answer while the message shows.
			rows = new ArrayList<DealTableData>();
			updateData(this);
			post(new ShowTextTask(this, text + "\n"));
		}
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
	public void onPageFinishInflate()
	{
	}

	@Override
	public void onRemove()
	{
		// Removes the page from ClientManager, where request obtained its instance id.
		ClientManager.removeClient(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
