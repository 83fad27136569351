package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An open page: its id and title, its view, the parameters it was opened with, and its components.
 * The host drives the components' PageLifecycle and the page container's ComponentContainer2 through it.
 */
public class SelfStockSyncer
{
	private final int pageId;
	private final String pageName;
	private final View view;
	private final List<RuntimeParam> params;
	private final List<PageLifecycle> components = new ArrayList<PageLifecycle>();
	private ComponentContainer2 container;
	private KeyboardHelper keyboardHelper;
	private int layout;

	public SelfStockSyncer(int pageId, String pageName, View view, List<RuntimeParam> params)
	{
		this.pageId = pageId;
		this.pageName = pageName;
		this.view = view;
		this.params = new ArrayList<RuntimeParam>(params);
		collect(view);
		for (PageLifecycle component : components)
		{
			component.onPageFinishInflate();
		}
		parseParams(this.params);
	}

	private void collect(View v)
	{
		if (v instanceof ComponentContainer2 && container == null)
		{
			container = (ComponentContainer2) v;
		}
		if (v instanceof PageLifecycle)
		{
			components.add((PageLifecycle) v);
		}
		if (v instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				collect(group.getChildAt(i));
			}
		}
	}

	/** Hands each parameter to every component. */
	public void parseParams(List<RuntimeParam> newParams)
	{
		for (RuntimeParam param : newParams)
		{
			for (PageLifecycle component : components)
			{
				component.parseRuntimeParam(param);
			}
		}
		if (newParams != params)
		{
			params.addAll(newParams);
		}
	}

	public int getPageId()
	{
		return pageId;
	}

	public String getPageName()
	{
		return pageName;
	}

	public View getView()
	{
		return view;
	}

	public ComponentContainer2 getContainer()
	{
		return container;
	}

	/** The code of the stock this page was opened with, or null. */
	public String getStockCode()
	{
		StockInfo stock = getStock();
		return stock == null ? null : stock.code;
	}

	/** The stock this page was opened with, or null. */
	public StockInfo getStock()
	{
		for (int i = params.size() - 1; i >= 0; i--)
		{
			if (params.get(i).getType() == 1 && params.get(i).getValue() instanceof StockInfo)
			{
				return (StockInfo) params.get(i).getValue();
			}
		}
		return null;
	}

	/** The layout the page was made from. */
	public int getLayout()
	{
		return layout;
	}

	public void setLayout(int layout)
	{
		this.layout = layout;
	}

	public void setKeyboardHelper(KeyboardHelper helper)
	{
		keyboardHelper = helper;
	}

	public void onForeground()
	{
		if (container != null)
		{
			container.onComponentContainerForeground();
		}
		for (PageLifecycle component : components)
		{
			component.onForeground();
		}
		for (PageLifecycle component : components)
		{
			if (component instanceof RequestClient2)
			{
				((RequestClient2) component).request();
			}
		}
	}

	public void onBackground()
	{
		for (PageLifecycle component : components)
		{
			component.onBackground();
		}
		if (container != null)
		{
			container.onComponentContainerBackground();
		}
	}

	public void onRemove()
	{
		for (PageLifecycle component : components)
		{
			component.onRemove();
		}
		if (container != null)
		{
			container.onComponentContainerRemove();
		}
	}
}
