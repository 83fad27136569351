/*
 * Lists the motions an account can vote on. request sends one query for FRAME_ID and MOTIONS, and
 * receive hands the answer table to the adapter on the UI thread. The adapter builds each row's
 * text through buildItemText, while server notices show as a toast.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.KtpYAListAdapter;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.ToastHelper;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 可投票议案：账户可参加的股东大会的全部议案，每行列出代码、议案编号、议案名称和类型；没有议案时列表隐藏。
 */
public class KtpYAList extends LinearLayout implements PageLifecycle, RequestClient2
{
	static final int FRAME_ID = 3844;
	static final int MOTIONS = 22321;
	/** 每行显示的字段及其名称。 */
	private static final int[] ITEM_IDS = { 2102, 3001, 2321, 2104 };
	/**
	 * Labels read at inflate time, paired with ITEM_IDS by position.
	 */
	private String[] itemArray;
	private View containerView;
	private KtpYAListAdapter adapter;

	public KtpYAList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static String[] getItemArray(KtpYAList list)
	{
		return list.itemArray;
	}

	public static View getContainerView(KtpYAList list)
	{
		return list.containerView;
	}

	/** 第 row 行：每个字段一行“名称：值”。 */
	public static String buildItemText(KtpYAList list, TableData table, int row)
	{
		StringBuilder text = new StringBuilder();
		// The label array needs at least as many entries as ITEM_IDS; a row gives four label：value
		// lines joined by newlines, with no trailing one.
		for (int i = 0; i < ITEM_IDS.length; i++)
		{
			if (i > 0)
			{
				text.append('\n');
			}
			text.append(list.itemArray[i]).append('：').append(table.getValue(row, ITEM_IDS[i]));
		}
		return text.toString();
	}

	@Override
	public void onPageFinishInflate()
	{
		// Must run before buildItemText, which reads itemArray.
		itemArray = getResources().getStringArray(R.array.shvote_ktpya_items);
		containerView = findViewById(R.id.shvote_list);
		adapter = new KtpYAListAdapter(this, getContext(), R.layout.shvote_ktpya_item);
		((ListView) containerView).setAdapter(adapter);
	}

	@Override
	public void request()
	{
		try
		{
			// The query has an empty parameter string; without an instance id the exception is
			// only printed and nothing is sent.
			MiddlewareProxy.sendRequest(FRAME_ID, MOTIONS, ClientManager.getInstanceId(this), "");
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(final DataPacket packet)
	{
		// Handled inside post so the adapter and the toast are touched on the UI thread.
		post(new Runnable()
		{
			public void run()
			{
				if (packet instanceof ArrayPacket)
				{
					// Each answer replaces the adapter's table.
					adapter.setData(new TableData((ArrayPacket) packet));
				}
				else if (packet instanceof NoticeMessage)
				{
					ToastHelper.makeText(getContext(), ((NoticeMessage) packet).getContent(), 4000, 1).show();
				}
			}
		});
	}

	@Override
	public void onRemove()
	{
		// Takes this page out of ClientManager when the page is removed.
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

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
