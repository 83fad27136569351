package com.evtanix.android.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.optimize.BaseWebViewClient;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.JsBridge;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The web page: it shows in its Browser the address its callers hand it: a BrowserEnity or the
 * address itself as type 19, the address as type 0 (an ad) or 39 (诊股), or a type-4 Bundle with
 * the title ("9"), the address ("19") and a JS method ("JS_METHOD") that the page is called with
 * its values ("JS_PARAM") once loaded. Back goes back in the page's history first.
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
		int type = param.getType();
		if (type == 19 && param.getValue() instanceof BrowserEnity)
		{
			BrowserEnity entity = (BrowserEnity) param.getValue();
			title = entity.title;
			browser.loadUrl(entity.url);
		}
		else if ((type == 19 || type == 0 || type == 39) && param.getValue() instanceof String)
		{
			browser.loadUrl((String) param.getValue());
		}
		else if (type == 4 && param.getValue() instanceof Bundle)
		{
			Bundle bundle = (Bundle) param.getValue();
			title = bundle.getString("9");
			CharSequence[] values = bundle.getCharSequenceArray("JS_PARAM");
			if (bundle.getString("JS_METHOD") != null && values != null)
			{
				StringBuilder call = new StringBuilder("javascript:").append(bundle.getString("JS_METHOD")).append('(');
				for (int i = 0; i < values.length; i++)
				{
					call.append(i > 0 ? "," : "").append('\'').append(JsBridge.escapeJs(String.valueOf(values[i]))).append('\'');
				}
				final String script = call.append(')').toString();
				browser.setWebViewClient(new BaseWebViewClient(browser)
				{
					@Override
					public void onPageFinished(WebView view, String url)
					{
						view.loadUrl(script);
					}
				});
			}
			browser.loadUrl(bundle.getString("19"));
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
