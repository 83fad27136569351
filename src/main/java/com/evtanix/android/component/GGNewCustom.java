/*
 * Hosts a news browser for one security. Once inflated, it finds the browser view.
 * parseRuntimeParam then picks a URL template by market code, fills in the stock code and session
 * key, and loads the page. The title bar and bottom bar are hidden, and the lifecycle callbacks do
 * nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class GGNewCustom extends LinearLayout implements PageLifecycle,ComponentContainer2 {
	private Browser newsBrowser;
	private TitleStruct titleStruct;
	public GGNewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		newsBrowser = (Browser) findViewById(R.id.browser);
		// Turns off the browser's progress bar for every page this view loads.
		newsBrowser.isNeedShowProgressbar=false;
	}

	@Override
	public void onPageFinishInflate() {
		

	}

	public int OnNotifyProcess(String content) {
		
		return 0;
	}

	@Override
	public void onBackground() {
		

	}

	@Override
	public void onForeground() {
		
		
	}

	@Override
	public void onRemove() {
		

	}

	@Override
	public void onActivity() {
		

	}

	@Override
	public void lock() {
		

	}

	@Override
	public void unlock() {
		

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only type 1 is handled; its value is cast to StockInfo, and both the code and the market
		// must be present.
		if (param.getType() == 1) {
			StockInfo info = (StockInfo) param.getValue();
			if (info.code != null && info.market != null) {
				String url="";
				// Each pair of market codes selects one template; e.g. market 73 uses
				// qs_hk_news_url. Any other market returns without loading a page.
				if (info.market.equals("17") || info.market.equals("33")) {
					url=getResources().getString(
							R.string.qs_gg_news_url);
				} else if (info.market.equals("73") || info.market.equals("153")) {
					url=getResources().getString(
							R.string.qs_hk_news_url);
				} else if (info.market.equals("36") || info.market.equals("20")) {
					url=getResources().getString(
							R.string.qs_jj_news_url);
				}else{
					return;
				}
				// The arguments go to the template's format specifiers in order: the stock code
				// first, then the session key.
				url=String.format(url, info.code,MiddlewareProxy.getSessionKey());
				newsBrowser.loadUrl(url);
			}
		}

	}

	@Override
	public TitleStruct getTitleStruct() {
		// Created once and cached with the title hidden, so every call returns the same instance.
		if(titleStruct==null){
			titleStruct=new TitleStruct();
			titleStruct.setTitleVisible(false);
		}
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerRemove() {

	}

}
