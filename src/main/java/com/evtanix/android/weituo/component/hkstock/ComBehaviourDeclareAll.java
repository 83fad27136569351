/*
 * Drives a two-stage list with one adapter. In listMode 0 the rows are held stocks, and a tap asks
 * 3348 for that stock's actions. The table reply carries column 3620, and showTable hands the
 * adapter those actions with mode 1. In mode 1 a tap only marks an action, and the declare button
 * sends the stock and the action id together. stocks, behaviours and the two selected positions
 * are state shared by these handlers. The static accessors expose them to helpers, and listMode
 * itself changes only through setListMode.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ConstructorMarker;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.GgtGsxwAdapter;
import com.evtanix.optimize.GgtStockItem;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The HK connect corporate-action declaration (公司行为申报): the HK stocks the account holds
 * (list mode 0); a stock picked asks for its corporate actions (mode 1, each "id|name"); an
 * action picked and declared is sent (code=, behaviour=) and the server's answer shows.
 */
public class ComBehaviourDeclareAll extends HKBasePage implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * One adapter shows both lists; setData receives either the stocks or the actions plus a mode.
	 */
	private final GgtGsxwAdapter adapter = new GgtGsxwAdapter(this, (ConstructorMarker) null);
	private GgtStockItem[] stocks;
	private String[] behaviours;
	private int listMode;
	/**
	 * -1 means nothing is chosen; picking a stock resets the action to -1, so an action from an
	 * earlier stock is not sent with a new one.
	 */
	private int selectedStock = -1;
	private int selectedBehaviour = -1;

	public ComBehaviourDeclareAll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * These static accessors give outside helpers reach to the private state.
	 */
	public static int getListMode(ComBehaviourDeclareAll page) { return page.listMode; }
	public static void setListMode(ComBehaviourDeclareAll page, int mode) { page.listMode = mode; }
	public static int getSelectedStockPosition(ComBehaviourDeclareAll page) { return page.selectedStock; }
	public static int getSelectedBehaviourPosition(ComBehaviourDeclareAll page) { return page.selectedBehaviour; }

	/** The part of an "id|name" action at the index: 0 its id, 1 its name. */
	public static String formatBehaviourText(ComBehaviourDeclareAll page, String behaviour, int part)
	{
		// The bar is escaped because split takes a regex. Example: "A|B" with part 1 gives "B"; a
		// text with no bar, or a part past the pieces, gives the whole text back.
		String[] parts = behaviour.split("\\|");
		return part < parts.length ? parts[part] : behaviour;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		ListView list = (ListView) findViewById(R.id.ggt_gsxw_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		findViewById(R.id.ggt_gsxw_declare).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Mode 0 rows are stocks: the tap records the stock and fetches its actions.
		if (listMode == 0)
		{
			selectedStock = position;
			selectedBehaviour = -1;
			send(3348, "code=" + stocks[position].getShortName());
		}
		else
		{
			// Mode 1 only marks the action and redraws, so the adapter can show which one is
			// picked.
			selectedBehaviour = position;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		// Declaring needs mode 1 and a picked action; stocks[selectedStock] is the stock whose
		// actions are listed.
		if (listMode == 1 && selectedBehaviour >= 0)
		{
			send(3348, "code=" + stocks[selectedStock].getShortName() + "\nbehaviour="
					+ formatBehaviourText(this, behaviours[selectedBehaviour], 0));
		}
	}

	@Override
	public void request()
	{
		// An empty 3348 request is the first fetch, for the holdings list.
		send(3348, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			final ArrayPacket table = (ArrayPacket) packet;
			post(new Runnable()
			{
				@Override
				public void run()
				{
					showTable(table);
				}
			});
		}
		else if (packet instanceof NoticeMessage)
		{
			final NoticeMessage notice = (NoticeMessage) packet;
			post(new Runnable()
			{
				@Override
				public void run()
				{
					// Every notice, including the declaration's answer, shows in a tip dialog that
					// its OK button closes.
					final Dialog dialog = DialogFactory.createTipDialog(getContext(), notice.getTitle(), notice.getContent(), "确定");
					dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});
		}
	}

	/** Stocks (code 2102, name 2103, connect 2167, price 2124) or the stock's actions (3620). */
	private void showTable(ArrayPacket table)
	{
		// A reply with column 3620 is an action list and leaves stocks untouched. Otherwise it is
		// the holdings: the other columns are read by the row index of 2102, so each must be at
		// least that long.
		String[] actions = table.getColumnData(3620);
		if (actions != null)
		{
			behaviours = actions;
			adapter.setData(null, actions, 1);
			return;
		}
		String[] codes = table.getColumnData(2102);
		stocks = new GgtStockItem[codes.length];
		for (int i = 0; i < codes.length; i++)
		{
			stocks[i] = new GgtStockItem(this);
			stocks[i].setShortName(codes[i]);
			stocks[i].setName(table.getColumnData(2103)[i]);
			stocks[i].setMarket(table.getColumnData(2167)[i]);
			stocks[i].setPrice(table.getColumnData(2124)[i]);
		}
		adapter.setData(stocks, null, 0);
	}
}
