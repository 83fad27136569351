package com.evtanix.android.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;

/**
 * A page that is one LinearLayout: it takes the host's lifecycle, its requests (request() asks
 * initRequest) and replies, and gives the title bar its TitleStruct; a page overrides what it uses.
 */
public class MLinearLayout extends LinearLayout implements PageLifecycle, RequestClient2, ComponentContainer2
{
	public MLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** The page's first request. */
	public void initRequest()
	{
	}

	@Override
	public void request()
	{
		initRequest();
	}

	@Override
	public void receive(DataPacket packet)
	{
	}

	/** The id the page's requests carry for their replies to come back to it; -1 if none. */
	protected int getInstanceId()
	{
		try
		{
			return ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
			return -1;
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

	@Override
	public TitleStruct getTitleStruct()
	{
		return null;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return false;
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
}
