/*
 * Moves stock the user holds in the ordinary account into the credit account as collateral.
 * receive only forwards each packet to the Handler with a number chosen by its type (1 control
 * data, 2 notice, 7 table), and the static handle* methods take those packet types and update the
 * views. request loads the holdings list (PAGE_HOLDINGS) into rows, and a tap posts message 8 with
 * that row's stock. handleStockMessage then queries PAGE_STOCK for the stock's code, and
 * handleCtrlMessage fills in the name, price and transferable count. The confirm button checks the
 * quantity against transferable, asks for confirmation and sends PAGE_COMMIT.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DbpMessageHandler;
import com.evtanix.optimize.DbpViewHolder;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 担保品划转：把普通账户持有的股票划入信用账户作担保品。选股票（持仓列表），输入数量，确认后提交。
 */
public class RzrqDbpTransaction extends LinearLayout implements PageLifecycle, RequestClient2, ComponentContainer2,
		View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Frame id sent with every request this page makes.
	 */
	public static final int FRAME_ID = 2678;
	/** 普通账户可划转的持仓 */
	public static final int PAGE_HOLDINGS = 20050;
	/** 一只股票的名称、价格和可划转数量 */
	public static final int PAGE_STOCK = 20051;
	/** 提交划转 */
	public static final int PAGE_COMMIT = 20052;

	/**
	 * Shared by the static methods, which post numbered messages to it; receive does the same for
	 * incoming packets.
	 */
	private final Handler handler = new DbpMessageHandler(this);
	/**
	 * Holdings rows in list order; onItemClick reads this by list position, so it must follow the
	 * adapter's order.
	 */
	private final ArrayList<DbpViewHolder> rows = new ArrayList<DbpViewHolder>();
	private final HoldingAdapter adapter = new HoldingAdapter();
	private TextView codeView;
	private TextView nameView;
	private TextView priceView;
	private EditText quantityView;
	private TextView amountView;
	private TextView accountView;
	private TextView typeView;
	private TextView remarkView;
	private View confirmButton;
	/**
	 * Upper bound for the quantity check in onClick; at 0 (non-numeric reply or after a clear)
	 * every quantity fails the check.
	 */
	private int transferable;
	/**
	 * Default label until a reply carries field 36698, whose value is then appended.
	 */
	private String accountText = "信用账户";

	public RzrqDbpTransaction(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static TextView getCodeView(RzrqDbpTransaction page) { return page.codeView; }
	public static TextView getPriceView(RzrqDbpTransaction page) { return page.priceView; }
	public static TextView getQuantityView(RzrqDbpTransaction page) { return page.quantityView; }
	public static TextView getAmountView(RzrqDbpTransaction page) { return page.amountView; }
	public static TextView getAccountView(RzrqDbpTransaction page) { return page.accountView; }
	public static TextView getTypeView(RzrqDbpTransaction page) { return page.typeView; }
	public static TextView getRemarkView(RzrqDbpTransaction page) { return page.remarkView; }

	/** 划入的信用账户 */
	public static String getAccountText(RzrqDbpTransaction page)
	{
		return page.accountText;
	}

	public static void setInputEnabled(RzrqDbpTransaction page, boolean enabled)
	{
		// The quantity box and the confirm button are switched together by one flag.
		page.quantityView.setEnabled(enabled);
		page.confirmButton.setEnabled(enabled);
	}

	/** 股票的名称、价格和可划转数量 */
	public static void handleCtrlMessage(RzrqDbpTransaction page, CtrlDataMessage data)
	{
		// Fields 2103 and 2127 fill the name and price; onClick later parses the price text as a
		// double.
		page.nameView.setText(TextUtil.clean(data.getCtrlContent(2103)));
		page.priceView.setText(TextUtil.clean(data.getCtrlContent(2127)));
		try
		{
			// Example: "1500" gives 1500; an empty or non-numeric value falls through to 0 below.
			page.transferable = Integer.parseInt(TextUtil.clean(data.getCtrlContent(36614)));
		}
		catch (NumberFormatException e)
		{
			page.transferable = 0;
		}
		page.remarkView.setText("可划转 " + page.transferable + " 股");
		// Only a reply that carries field 36698 changes the account label; otherwise the earlier
		// text stays.
		if (data.getCtrlContent(36698) != null)
		{
			page.accountText = "信用账户 " + data.getCtrlContent(36698);
			page.accountView.setText(page.accountText);
		}
	}

	/** 划转结果；成功后清空输入并刷新持仓。 */
	public static void handleNoticeMessage(final RzrqDbpTransaction page, NoticeMessage notice)
	{
		final Dialog dialog = DialogFactory.createTipDialog(page.getContext(), notice.getTitle(), notice.getContent(), "确定");
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
		// Success is judged by RzrqEdtz's done notice id; only then are messages 5 and 6 posted,
		// in that order.
		if (notice.getId() == RzrqEdtz.NOTICE_DONE)
		{
			page.handler.sendEmptyMessage(5);
			page.handler.sendEmptyMessage(6);
		}
	}

	/** 普通账户的持仓：代码 2102、名称 2103、可划转数量 36614。 */
	public static void handleArrayMessage(RzrqDbpTransaction page, ArrayPacket table)
	{
		String[] codes = table.getColumnData(2102);
		String[] names = table.getColumnData(2103);
		String[] volumes = table.getColumnData(36614);
		page.rows.clear();
		// A missing code column leaves the list empty; names and volumes are read at the same
		// index, so the columns must have equal length.
		for (int i = 0; codes != null && i < codes.length; i++)
		{
			DbpViewHolder row = new DbpViewHolder(page);
			row.model = new StockInfo(names[i], codes[i]);
			// The transferable count is kept in the row's state and shown by the adapter.
			row.state = Integer.parseInt(volumes[i]);
			page.rows.add(row);
		}
		// Rows were rebuilt in the same list object, so a notify is enough for the ListView to
		// redraw.
		page.adapter.notifyDataSetChanged();
	}

	/** 选中一只股票：重置输入，填入代码，再查它的价格和可划转数量。 */
	public static void handleStockMessage(RzrqDbpTransaction page, StockInfo stock)
	{
		// Message 4 carries the code to the handler before the quote request goes out.
		page.handler.obtainMessage(4, stock.code).sendToTarget();
		page.nameView.setText(stock.name);
		// A one-control request with control 2102 set to the stock code; the reply arrives as a
		// CtrlDataMessage through receive.
		MiddlewareProxy.sendRequest(FRAME_ID, PAGE_STOCK, page.getInstanceId(),
				"ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + stock.code);
	}

	public static void handleClearAction(RzrqDbpTransaction page)
	{
		page.codeView.setText("");
		page.nameView.setText("");
		page.priceView.setText("");
		page.quantityView.setText("");
		page.amountView.setText("");
		page.remarkView.setText("");
		// With transferable reset to 0, any submit fails the range check until new stock data
		// arrives.
		page.transferable = 0;
		setInputEnabled(page, false);
	}

	public static void handleRefreshAction(RzrqDbpTransaction page)
	{
		page.request();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		codeView = (TextView) findViewById(R.id.dbp_code);
		nameView = (TextView) findViewById(R.id.dbp_name);
		priceView = (TextView) findViewById(R.id.dbp_price);
		quantityView = (EditText) findViewById(R.id.dbp_quantity);
		amountView = (TextView) findViewById(R.id.dbp_amount);
		accountView = (TextView) findViewById(R.id.dbp_account);
		typeView = (TextView) findViewById(R.id.dbp_type);
		remarkView = (TextView) findViewById(R.id.dbp_remark);
		confirmButton = findViewById(R.id.dbp_confirm);
		confirmButton.setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.dbp_holdings);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Posted without a code, unlike the message 4 in handleStockMessage.
		handler.sendEmptyMessage(4);
		setInputEnabled(this, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Posts the row's StockInfo as message 8, so the choice goes through the handler and no
		// query is sent here.
		handler.obtainMessage(8, rows.get(position).model).sendToTarget();
	}

	/** 数量须为正整数且不超过可划转数量，确认后提交。 */
	@Override
	public void onClick(View view)
	{
		final String code = codeView.getText().toString();
		// The commit request sends this trimmed text, not the parsed int.
		final String text = quantityView.getText().toString().trim();
		int quantity;
		try
		{
			quantity = Integer.parseInt(text);
		}
		catch (NumberFormatException e)
		{
			quantity = 0;
		}
		// Example: with transferable 500, the inputs 0, -3, 501 and "abc" are refused, and 1
		// through 500 pass.
		if (quantity <= 0 || quantity > transferable)
		{
			showTip("划转数量须在1到" + transferable + "股之间");
			return;
		}
		// The price comes from the text handleCtrlMessage set, and the amount is price times
		// quantity to two decimals, e.g. 10.5 × 200 = 2100.00.
		double price = Double.parseDouble(priceView.getText().toString());
		amountView.setText(String.format("%.2f", price * quantity));
		final Dialog dialog = DialogFactory.createDialog(getContext(), "担保品划转",
				"从" + typeView.getText() + "划入" + accountView.getText() + "\n" + code + " " + nameView.getText()
						+ " " + quantity + "股，市值" + amountView.getText() + "元", "取消", "确定");
		// The commit is sent only from the OK button, after the dialog closes; cancel only closes
		// it.
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
				// Two controls: 2102 carries the stock code and 36615 the quantity text.
				MiddlewareProxy.sendRequest(FRAME_ID, PAGE_COMMIT, getInstanceId(), "ctrlcount=2\nctrlid_0=2102\nctrlvalue_0="
						+ code + "\nctrlid_1=36615\nctrlvalue_1=" + text);
			}
		});
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showTip(String message)
	{
		final Dialog dialog = DialogFactory.createTipDialog(getContext(), "提示", message, "确定");
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private int getInstanceId()
	{
		try
		{
			// When no instance id is found, -1 is passed on to the request.
			return ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			return -1;
		}
	}

	@Override
	public void request()
	{
		// Without a margin login no request is sent, and message 3 goes to the handler instead.
		if (!MiddlewareProxy.getUserConfig().isRzrqLogin())
		{
			handler.sendEmptyMessage(3);
			return;
		}
		MiddlewareProxy.sendRequest(FRAME_ID, PAGE_HOLDINGS, getInstanceId(), "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof CtrlDataMessage)
		{
			handler.obtainMessage(1, packet).sendToTarget();
		}
		else if (packet instanceof NoticeMessage)
		{
			handler.obtainMessage(2, packet).sendToTarget();
		}
		else if (packet instanceof ArrayPacket)
		{
			handler.obtainMessage(7, packet).sendToTarget();
		}
	}

	/** 持仓列表：每行一只股票及其可划转数量。 */
	private class HoldingAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return rows.size();
		}

		@Override
		public Object getItem(int position)
		{
			return rows.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			DbpViewHolder row = rows.get(position);
			// convertView is ignored, and each row keeps its own TextView, which is created once
			// and reused for that row.
			if (row.view == null)
			{
				row.view = new TextView(getContext());
			}
			((TextView) row.view).setText(row.model.code + " " + row.model.name + "  " + row.state + "股");
			return row.view;
		}
	}

	@Override
	public TitleStruct getTitleStruct()
	{
		TitleStruct title = new TitleStruct();
		title.setTitle("担保品划转");
		return title;
	}

	@Override public boolean getBottomVisiable() { return false; }
	@Override public boolean onMenuItemSelected(MenuItem item) { return false; }
	@Override public void onComponentContainerForeground() { }
	@Override public void onComponentContainerBackground() { }
	@Override public void onComponentContainerRemove() { }
	@Override public void lock() { }
	@Override public void unlock() { }
	@Override public void onActivity() { }
	@Override public void onBackground() { }
	@Override public void onForeground() { }
	@Override public void onPageFinishInflate() { }
	@Override public void parseRuntimeParam(RuntimeParam param) { }

	@Override
	public void onRemove()
	{
		// Removes this page from ClientManager when the page is removed.
		ClientManager.removeClient(this);
	}
}
