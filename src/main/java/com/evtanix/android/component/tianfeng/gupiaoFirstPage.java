/*
 * Builds the stock menu from two parallel resource arrays, one title and one frame id per row, and
 * opens the tapped row's target by sending a TradeRequest built from the item's type. Everything
 * is set up in onFinishInflate; all the page lifecycle hooks are empty.
 */
package com.evtanix.android.component.tianfeng;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.FirstPageMenuAdapter;
import com.evtanix.optimize.MenuItem2;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 股票首页: the stock menu, title rows (type 0) and items that open their page (the type).
 */
public class gupiaoFirstPage extends ListView implements PageLifecycle, AdapterView.OnItemClickListener
{
	private FirstPageMenuAdapter adapter;

	public gupiaoFirstPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		String[] titles = getResources().getStringArray(R.array.gupiao_menu_titles);
		int[] frameIds = getResources().getIntArray(R.array.gupiao_menu_frameids);
		// The length of titles drives the loop, so frameIds needs at least as many entries, or the
		// loop throws ArrayIndexOutOfBoundsException.
		MenuItem2[] menu = new MenuItem2[titles.length];
		for (int i = 0; i < titles.length; i++)
		{
			menu[i] = new MenuItem2(this, titles[i], frameIds[i]);
		}
		adapter = new FirstPageMenuAdapter(this, null);
		adapter.setItems(menu);
		setAdapter(adapter);
		// The view listens to its own clicks, so every row tap arrives at onItemClick below.
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes the adapter's items, which are the menu array in resource order.
		MenuItem2 item = (MenuItem2) adapter.getItem(position);
		// Any row sends a request, title rows included; per the class comment a title row's type
		// is 0. The first argument is 0 for every row.
		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, item.type));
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
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
