package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The holdings list of the order pages of broker 552: the holdings list with its own refresh
 * button, which the order page hides.
 */
public class WeituoChicangListGuangzhou extends WeiTuoChicangStockList
{
	public WeituoChicangListGuangzhou(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setRefreshButtonVisibility(boolean visible)
	{
		View refresh = findViewById(R.id.refresh_buttom);
		if (refresh != null)
		{
			refresh.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void requestRefresh()
	{
		requestByRefresh();
	}
}
