/*
 * The hall page. onFinishInflate finds its browser. Each onForeground sends message 0 to a
 * NetWorkHallHandler built with this page. Two static getters expose the browser and the hall URL
 * string from resources.
 */
package com.evtanix.android.component.xiamen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.NetWorkHallHandler;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 网上营业厅: loads the customer's hall page into its browser.
 */
public class NetWorkHallNew extends LinearLayout implements PageLifecycle
{
	/**
	 * Created together with the field, so it exists before inflation, and there is one per page.
	 */
	private final NetWorkHallHandler handler = new NetWorkHallHandler(this);

	private NetWorkHallBrowser browser;

	public NetWorkHallNew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The layout must hold networkhall_browser as a NetWorkHallBrowser, or the cast throws.
		// Until this runs, getBrowser returns null.
		browser = (NetWorkHallBrowser) findViewById(R.id.networkhall_browser);
	}

	public static NetWorkHallBrowser getBrowser(NetWorkHallNew page)
	{
		return page.browser;
	}

	public static String getCustomerUrl(NetWorkHallNew page)
	{
		return page.getResources().getString(R.string.networkhall_url);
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
		// Sent on every return to the foreground, not just the first.
		handler.sendEmptyMessage(0);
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
