package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.evtanix.optimize.BaseWebChromeClient;
import com.evtanix.optimize.BaseWebViewClient;
import com.evtanix.optimize.OnBackActionOnTopListener;

/**
 * The app's web view: JavaScript on, client.html and tel: links handled by the app, a loading bar at
 * its top unless the page turns it off, and back going back in its history first.
 */
public class Browser extends WebView implements OnBackActionOnTopListener
{
	public boolean isNeedShowProgressbar = true;
	private final ProgressBar progressBar;

	public Browser(Context context)
	{
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public Browser(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				(int) (3 * getResources().getDisplayMetrics().density), 0, 0));
		setWebViewClient(new BaseWebViewClient(this));
		setWebChromeClient(new BaseWebChromeClient(this));
	}

	/** Shows the loading bar at the given percent until 100, when the page shows it. */
	public void showProgress(int percent)
	{
		progressBar.setProgress(percent);
		progressBar.setVisibility(isNeedShowProgressbar && percent < 100 ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onBackAction()
	{
		if (canGoBack())
		{
			goBack();
			return true;
		}
		return false;
	}
}
