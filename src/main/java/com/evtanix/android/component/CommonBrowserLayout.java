package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The web page: it shows the address handed to it as a type-19 parameter (a BrowserEnity, or the
 * address itself) in its Browser, under the entity's title if it has one. Back goes back in the
 * page's history first.
 */
public class CommonBrowserLayout extends LinearLayout implements PageLifecycle, ComponentContainer2
{
	/** The address a web page shows and the title it shows it under (null for the page's own). */
	public static class BrowserEnity
	{
		public final String title;
		public final String url;

		public BrowserEnity(String title, String url)
		{
			this.title = title;
			this.url = url;
		}

		@Override
		public String toString()
		{
			return "BrowserEnity[title=" + title + ", url=" + url + "]";
		}
	}

	private Browser browser;
	private String title;

	public CommonBrowserLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static BrowserEnity createCommonBrowserEnity(String title, String url)
	{
		return new BrowserEnity(title, url);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		browser = (Browser) findViewById(R.id.browser);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
		if (param.getType() != 19)
		{
			return;
		}
		if (param.getValue() instanceof BrowserEnity)
		{
			BrowserEnity entity = (BrowserEnity) param.getValue();
			title = entity.title;
			browser.loadUrl(entity.url);
		}
		else if (param.getValue() instanceof String)
		{
			browser.loadUrl((String) param.getValue());
		}
	}

	@Override
	public TitleStruct getTitleStruct()
	{
		TitleStruct struct = new TitleStruct();
		struct.setTitle(title);
		return struct;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return false;
	}

	@Override
	public void onForeground()
	{
		MiddlewareProxy.getPageHostRef().getActivity().setOnBackActionOnTopListener(browser);
	}

	@Override
	public void onBackground()
	{
		MiddlewareProxy.getPageHostRef().getActivity().removeOnBackActionOnTopListener();
	}

	@Override
	public void onRemove()
	{
		browser.destroy();
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item)
	{
		return false;
	}

	@Override
	public void onComponentContainerForeground()
	{
	}

	@Override
	public void onComponentContainerBackground()
	{
	}

	@Override
	public void onComponentContainerRemove()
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

	@Override
	public void onActivity()
	{
	}

	@Override
	public void onPageFinishInflate()
	{
	}
}
