/*
 * Lists the orders that can be cancelled and cancels the chosen one. request sends an empty query
 * through send. receive posts each reply to the main thread: a table rebuilds orders and the
 * adapter in step, and a notice is shown under the list and triggers a fresh query. onItemClick
 * stores the tapped row in selected and opens the dialog. The dialog callbacks read selected and
 * dialog, so they depend on a tap having come first.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.view.CheDanDialogView;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ButtonData;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.OrderOptionListener;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cancelling an order (撤单, page 2683, a tab of the trade frame): today's orders that can still be
 * cancelled. Tapping one shows CheDanDialogView, whose choices cancel it, or cancel it and open buy
 * (sell) with its stock, or leave it. The server's answer to a cancel shows under the list, and the
 * list is asked for again.
 */
public class WeiTuoChedanPage extends LinearLayout implements PageLifecycle, RequestClient2, OrderOptionListener,
		AdapterView.OnItemClickListener
{
	static final int FRAME_ID = 2683;
	static final int PAGE_ID = 1806;
	/** Columns of the reply: time, code, name, price, volume, dealt, direction, order number. */
	static final int[] COLUMN_IDS = { 2139, 2102, 2103, 2127, 2126, 2128, 2109, 2135 };
	/**
	 * A handler on the main looper keeps list and text updates on the UI thread, whatever thread
	 * calls receive.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * This list runs parallel to the adapter: row i is the order shown at list position i, and
	 * each row holds the COLUMN_IDS values in the same order.
	 */
	private final List<String[]> orders = new ArrayList<String[]>();
	private ArrayAdapter<String> adapter;
	private TextView infoView;
	private Dialog dialog;
	private String[] selected;

	public WeiTuoChedanPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate()
	{
		infoView = (TextView) findViewById(R.id.chedan_info);
		adapter = new ArrayAdapter<String>(getContext(), R.layout.view_weituo_chedan_item, R.id.chedan_item_text);
		ListView list = (ListView) findViewById(R.id.chedan_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void request()
	{
		send("");
	}

	private void send(String text)
	{
		try
		{
			// If the instance lookup throws, the error is only logged and nothing is sent.
			MiddlewareProxy.sendRequest(FRAME_ID, PAGE_ID, ClientManager.getInstanceId(this), text);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(final DataPacket packet)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (packet instanceof ArrayPacket)
				{
					showOrders((ArrayPacket) packet);
				}
				else if (packet instanceof NoticeMessage)
				{
					infoView.setText(((NoticeMessage) packet).getContent());
					// Any notice, such as the answer to a cancel, is followed by a fresh query, so
					// the list reflects the cancel.
					request();
				}
			}
		});
	}

	private void showOrders(ArrayPacket table)
	{
		// orders and adapter are cleared together so their positions stay aligned for onItemClick.
		orders.clear();
		adapter.clear();
		String[][] columns = new String[COLUMN_IDS.length][];
		for (int i = 0; i < COLUMN_IDS.length; i++)
		{
			// columns[i] is null when the reply lacks that column, and its cells become empty
			// strings below.
			columns[i] = table.getColumnData(COLUMN_IDS[i]);
		}
		for (int row = 0; row < table.getRowCount(); row++)
		{
			String[] order = new String[COLUMN_IDS.length];
			for (int i = 0; i < COLUMN_IDS.length; i++)
			{
				order[i] = columns[i] == null ? "" : columns[i][row];
			}
			orders.add(order);
			// The row text uses the COLUMN_IDS order: direction (6), name (2), code (1), price (3)
			// × volume (4), dealt (5) and order number (7).
			adapter.add(order[6] + "  " + order[2] + " " + order[1] + "  " + order[3] + " × " + order[4] + "  已成交"
					+ order[5] + "  委托编号" + order[7]);
		}
		adapter.notifyDataSetChanged();
		// The "none" text is set only while the info line is empty, so a cancel answer shown
		// before the refresh is kept. When orders exist again, only that exact "none" text is
		// cleared.
		if (orders.isEmpty() && infoView.getText().length() == 0)
		{
			infoView.setText(R.string.wt_chedan_none);
		}
		else if (!orders.isEmpty()
				&& getResources().getString(R.string.wt_chedan_none).equals(infoView.getText().toString()))
		{
			infoView.setText("");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes orders directly, which works because showOrders fills orders and the
		// adapter row by row together.
		selected = orders.get(position);
		CheDanDialogView content = (CheDanDialogView) LayoutInflater.from(getContext()).inflate(
				R.layout.view_weituo_chedan_dialog, null);
		// The dialog gets name, code, volume, price and the tips text. The last flag is true when
		// the direction column equals "买入".
		content.setData("撤单", selected[2], selected[1], selected[4], selected[3], getResources().getString(
				R.string.wt_chedan_tips), "买入".equals(selected[6]));
		content.addClickListener(this);
		dialog = new Dialog(getContext());
		dialog.setContentView(content);
		dialog.show();
	}

	@Override
	public void onChedan()
	{
		dialog.dismiss();
		// The cancel request has one control, id 2135, which is also the order-number column, and
		// its value is the selected order's number.
		send("ctrlcount=1\nctrlid_0=2135\nctrlvalue_0=" + selected[7]);
	}

	/** Cancels the order, then opens buy (sell) in the trade frame with its stock. */
	@Override
	public void onChedanAndBuy()
	{
		// The cancel goes out first and the dialog closes. The buy or sell page then opens without
		// waiting for the cancel's answer.
		onChedan();
		ButtonData stock = new ButtonData(selected[2], selected[1]);
		// The order's direction picks the target page in the trade frame: 2682 for a "买入" order,
		// 2604 otherwise.
		stock.setJumpPage(ActionFactory.getTradeFrameId(), "买入".equals(selected[6]) ? 2682 : 2604);
		TradeRequest request = new TradeRequest(0, ActionFactory.getTradeFrameId());
		// Parameter 21 carries the selected stock's name and code to the page that opens.
		request.addParam(new RequestParam(21, stock));
		MiddlewareProxy.sendRequestInfo(request);
	}

	@Override
	public void onCancel()
	{
		dialog.dismiss();
	}

	@Override
	public void onForeground()
	{
	}

	@Override
	public void onBackground()
	{
		// The page is unregistered on going to the background as well as on removal; the next send
		// asks ClientManager for an id again.
		ClientManager.removeClient(this);
	}

	@Override
	public void onRemove()
	{
		ClientManager.removeClient(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}

	@Override
	public void onActivity()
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
}
