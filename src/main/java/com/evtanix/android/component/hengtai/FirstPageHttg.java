package com.evtanix.android.component.hengtai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.JsBridge;
import com.evtanix.optimize.JsCallbackHandler;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The hengtai home: a web page that reaches the trading server, plain HTTP and the account through its
 * JsBridge ("android"). A trading request's answer (control 34080) goes back to the page's
 * callBack, through the JsCallbackHandler.
 */
public class FirstPageHttg extends LinearLayout implements PageLifecycle, RequestClient2
{
	/** The page id of the bridge's trading requests (frame 3752). */
	private static final int FRAME_ID = 20480;

	private static final int CTRL_JSON = 34080;

	private WebView webView;

	/** What the page keeps with setItem. */
	private final Map<String, Object> storage = new HashMap<String, Object>();

	private final Handler handler = new JsCallbackHandler(this);

	public FirstPageHttg(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		webView = (WebView) findViewById(R.id.httg_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(this), "android");
		webView.loadUrl(getResources().getString(R.string.httg_firstpage_url));
	}

	public static WebView getWebView(FirstPageHttg page)
	{
		return page.webView;
	}

	public static Map<String, Object> getStorage(FirstPageHttg page)
	{
		return page.storage;
	}

	public static int getFrameId(FirstPageHttg page)
	{
		return FRAME_ID;
	}

	/** The instance id the trading server's answers come back to. */
	public static int getPageId(FirstPageHttg page)
	{
		try
		{
			return ClientManager.getInstanceId(page);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
			return -1;
		}
	}

	public static Handler getHandler(FirstPageHttg page)
	{
		return page.handler;
	}

	/** A trading request before the trade login: the login opens, and comes back to this page. */
	public static void handleNotLoggedIn(FirstPageHttg page)
	{
		TradeRequest request = new TradeRequest(0, 2602);
		request.addParam(new RequestParam(5, Integer.valueOf(3752)));
		MiddlewareProxy.sendRequestInfo(request);
	}

	@Override
	public void request()
	{
	}

	/** The answer's JSON goes to the page's callBack (message 1); anything else calls it empty (2). */
	@Override
	public void receive(DataPacket packet)
	{
		String json = packet instanceof CtrlDataMessage ? ((CtrlDataMessage) packet).getCtrlContent(CTRL_JSON) : null;
		if (json != null)
		{
			handler.sendMessage(handler.obtainMessage(1, json));
		}
		else
		{
			handler.sendEmptyMessage(2);
		}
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
		ClientManager.removeClient(this);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
