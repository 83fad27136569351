/*
 * Builds the HK connect query menu from two resource arrays paired by index and opens a page when
 * an entry is tapped. onPageFinishInflate makes one menu item per name and installs the adapter
 * and this page as the click listener. onItemClick reads the tapped item's type and asks for that
 * page.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.optimize.ListAdapterTag;
import com.evtanix.optimize.MenuItem;
import com.evtanix.optimize.MenuListAdapter;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The HK connect query menu: section titles and the queries under them
 * (R.array.hkstock_query_names / _ids, id 0 a title); an entry opens the page of its id.
 */
public class HKStockQueryFirstPage extends HKBasePage implements AdapterView.OnItemClickListener
{
	public HKStockQueryFirstPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate()
	{
		String[] names = getResources().getStringArray(R.array.hkstock_query_names);
		int[] ids = getResources().getIntArray(R.array.hkstock_query_ids);
		MenuItem[] items = new MenuItem[names.length];
		for (int i = 0; i < names.length; i++)
		{
			// MenuItem here is the project's own class, not Android's; the ids array must be at
			// least as long as names.
			items[i] = new MenuItem(this, names[i], ids[i]);
		}
		MenuListAdapter adapter = new MenuListAdapter(this, new ListAdapterTag());
		adapter.setItems(items);
		ListView list = (ListView) findViewById(R.id.hk_query_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MenuItem item = (MenuItem) parent.getItemAtPosition(position);
		// The item's type, which is its id from hkstock_query_ids, becomes the page of the trade
		// request.
		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, item.type));
	}
}
