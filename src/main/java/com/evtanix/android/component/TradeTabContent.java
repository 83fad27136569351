/*
 * Shows one tab page at a time inside this frame. onPageFinishInflate wires the sibling tab bar's
 * tagged tabs to show(), and parseRuntimeParam can pick a page as well. show() tears down the
 * previous SelfStockSyncer and inflates the new page's layout. The foreground flag keeps a newly
 * swapped-in page in step with the frame's own lifecycle. A type-34 param needs
 * onPageFinishInflate to have run first, because it reads the tab bar.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.view.ButtonBar;
import com.evtanix.optimize.ButtonData;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestDispatcher;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfStockSyncer;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The trade frame's (2681) content under its tab bar: shows the page of the tab picked (by a tap,
 * or by the frame's type-21 ButtonData or type-34 index) and passes the frame's lifecycle on to it.
 */
public class TradeTabContent extends FrameLayout implements PageLifecycle
{
	/**
	 * The sibling tab bar. It stays null until onPageFinishInflate finds it.
	 */
	private ButtonBar tabs;
	/**
	 * The page on show. It is null until show() meets a page id that has a layout.
	 */
	private SelfStockSyncer current;
	/**
	 * The last state set by onForeground or onBackground. show() uses it to start a page swapped
	 * in while visible and to stop the page swapped out.
	 */
	private boolean foreground;

	public TradeTabContent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate()
	{
		// The tab bar sits beside this frame, so it is looked up through the parent. The parent
		// must hold R.id.trade_tabs.
		tabs = (ButtonBar) ((View) getParent()).findViewById(R.id.trade_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++)
		{
			final View tab = tabs.getChildAt(i);
			// Only text tabs with a tag are wired. The tag must read as an integer page id, since
			// onClick parses it.
			if (tab instanceof TextView && tab.getTag() != null)
			{
				tab.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The bar handles the click first. The page changes only if the tapped tab
						// is selected afterwards.
						tabs.onClick(v);
						if (v.isSelected())
						{
							show(Integer.parseInt(v.getTag().toString()), Collections.<RuntimeParam> emptyList());
						}
					}
				});
			}
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
		// A type-21 param is handed on to the new page. A type-34 param is a tab index, turned
		// into a page id through the bar, and the page gets no params. Any other type is ignored.
		if (param.getType() == 21 && param.getValue() instanceof ButtonData)
		{
			List<RuntimeParam> params = new ArrayList<RuntimeParam>();
			params.add(param);
			show(((ButtonData) param.getValue()).getId(), params);
		}
		else if (param.getType() == 34 && param.getValue() instanceof Integer)
		{
			show(tabs.getDataId((Integer) param.getValue()), Collections.<RuntimeParam> emptyList());
		}
	}

	/** Replaces the tab page shown with the page's layout, when the page has one. */
	private void show(int pageId, List<RuntimeParam> params)
	{
		int layout = RequestDispatcher.getPageLayout(pageId);
		// A page without a layout leaves the current page in place.
		if (layout == 0)
		{
			return;
		}
		if (current != null)
		{
			// onBackground runs before onRemove only when the page had been brought forward.
			if (foreground)
			{
				current.onBackground();
			}
			current.onRemove();
			removeAllViews();
		}
		View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
		addView(view);
		current = new SelfStockSyncer(pageId, "", view, params);
		if (foreground)
		{
			current.onForeground();
		}
	}

	@Override
	public void onForeground()
	{
		foreground = true;
		if (current != null)
		{
			current.onForeground();
		}
	}

	@Override
	public void onBackground()
	{
		foreground = false;
		if (current != null)
		{
			current.onBackground();
		}
	}

	@Override
	public void onRemove()
	{
		// current is not cleared here, and onBackground is not sent first.
		if (current != null)
		{
			current.onRemove();
		}
	}

	@Override
	public void onActivity()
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
}
