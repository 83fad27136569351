package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.SelfStockTab;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockTableModel;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The index drawer's content: the quote of the index the self-stock tab shows (its price, change,
 * change percentage and amount). It shows the tab's last quote at once and asks for a fresh one while
 * the drawer is open.
 */
public class SelfCodeDpOverLayContainer extends LinearLayout implements RequestClient2, Runnable
{
	private static final int[] COLUMNS = { 55, 4, 10, 34818, 34821, 19, 34338 };
	private SelfStockTab selfStockTab;
	private String currentCode;
	private boolean opened;
	private StockTableModel received;
	private TextView detailView;

	public SelfCodeDpOverLayContainer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		detailView = (TextView) findViewById(R.id.dp_detail);
		initTheme();
	}

	/** The tab whose last index quotes show until a fresh one comes; null when the drawer closes. */
	public void setSelfStockTab(SelfStockTab tab)
	{
		selfStockTab = tab;
	}

	/** Type 1: the index to show. */
	public void parseRuntimeParam(RuntimeParam param)
	{
		if (param.getType() == 1 && param.getValue() instanceof StockInfo)
		{
			currentCode = ((StockInfo) param.getValue()).code;
		}
	}

	public void onForeground()
	{
		if (selfStockTab != null)
		{
			show(selfStockTab.getDataHolder());
		}
		request();
	}

	@Override
	public void request()
	{
		try
		{
			MiddlewareProxy.sendRequest(2201, 1264, ClientManager.getInstanceId(this), "sortid=-1\nsortorder=0\nstartrow=0"
					+ "\nrowcount=1\ncolumnorder=55|4|10|34818|34821|19|34338|\nstockcode=" + currentCode);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			synchronized (this)
			{
				received = StockTableModel.fromPacket((ArrayPacket) packet, COLUMNS);
			}
			post(this);
		}
	}

	@Override
	public void run()
	{
		StockTableModel model;
		synchronized (this)
		{
			model = received;
		}
		if (opened)
		{
			show(model);
		}
	}

	private void show(StockTableModel quotes)
	{
		for (int row = 0; quotes != null && row < quotes.rowCount; row++)
		{
			if (quotes.getValue(row, 4) != null && quotes.getValue(row, 4).equals(currentCode))
			{
				detailView.setText(getResources().getString(R.string.selfcode_dp_detail, quotes.getValue(row, 55),
						quotes.getValue(row, 10), quotes.getValue(row, 34821), quotes.getValue(row, 34818),
						quotes.getValue(row, 19)));
				detailView.setTextColor(TextUtil.transformColor(quotes.getColor(row, 10), getContext()));
			}
		}
	}

	public void onDrawerOpened()
	{
		opened = true;
	}

	public void onDrawerClosed()
	{
		opened = false;
	}

	/**
	 * Stops the replies. When the drawer closed (pageHidden false) the quote is cleared, so the next
	 * open doesn't show an old one; when only the page went away it stays, for the page's return.
	 */
	public void onBackground(boolean pageHidden)
	{
		ClientManager.removeClient(this);
		if (!pageHidden)
		{
			detailView.setText("");
		}
	}

	public void onRemove()
	{
		ClientManager.removeClient(this);
		selfStockTab = null;
	}

	public void initTheme()
	{
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
	}
}
