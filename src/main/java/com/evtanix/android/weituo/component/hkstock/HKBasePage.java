package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import android.view.MenuItem;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;

/**
 * An HK stock connect (港股通) page: the host drives it, its title is the one its page id is
 * registered with, and it asks the trading server under frame 3330 and its own page id.
 */
abstract class HKBasePage extends LinearLayout implements PageLifecycle, ComponentContainer2, RequestClient2
{
	/** The frame of the HK connect requests. */
	static final int HK_FRAME = 3330;

	HKBasePage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** The page id the page was opened under, known once it shows. */
	int pageId;

	int getInstanceId()
	{
		try
		{
			return ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			return -1;
		}
	}

	/** Asks the server for this page's data, with the given request text. */
	void send(int pageId, String text)
	{
		MiddlewareProxy.sendRequest(HK_FRAME, pageId, getInstanceId(), text);
	}

	public void request()
	{
	}

	/** The table's cells by row, in the order of its columns. */
	static String[][] getRows(ArrayPacket table)
	{
		int[] ids = table.getColumnIds();
		String[][] rows = new String[table.getRowCount()][ids.length];
		for (int column = 0; column < ids.length; column++)
		{
			String[] data = table.getColumnData(ids[column]);
			for (int row = 0; row < rows.length; row++)
			{
				rows[row][column] = data[row];
			}
		}
		return rows;
	}

	/** The colours of the table's cells by row, in the order of its columns. */
	static int[][] getRowColors(ArrayPacket table)
	{
		int[] ids = table.getColumnIds();
		int[][] rows = new int[table.getRowCount()][ids.length];
		for (int column = 0; column < ids.length; column++)
		{
			int[] colors = table.getColumnColors(ids[column]);
			for (int row = 0; row < rows.length; row++)
			{
				rows[row][column] = colors[row];
			}
		}
		return rows;
	}

	public void receive(DataPacket packet)
	{
	}

	public void lock()
	{
	}

	public void unlock()
	{
	}

	public void onActivity()
	{
	}

	public void onBackground()
	{
	}

	public void onForeground()
	{
		pageId = MiddlewareProxy.getCurrentPageId();
	}

	public void onPageFinishInflate()
	{
	}

	public void onRemove()
	{
		ClientManager.removeClient(this);
	}

	public void parseRuntimeParam(RuntimeParam param)
	{
	}

	public TitleStruct getTitleStruct()
	{
		return null;
	}

	public boolean getBottomVisiable()
	{
		return false;
	}

	public boolean onMenuItemSelected(MenuItem item)
	{
		return false;
	}

	public void onComponentContainerForeground()
	{
	}

	public void onComponentContainerBackground()
	{
	}

	public void onComponentContainerRemove()
	{
	}
}
