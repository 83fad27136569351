package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.TradeRequest;

/**
 * The trade frame's query tab (查询, 2698): a menu of the query pages. Each entry is tagged with its
 * page id, and ":" and the page's parameter 5 where it takes one.
 */
public class WeiTuoQueryPage extends LinearLayout implements View.OnClickListener
{
	public WeiTuoQueryPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++)
		{
			if (getChildAt(i).getTag() != null)
			{
				getChildAt(i).setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		String[] target = v.getTag().toString().split(":");
		TradeRequest request = new TradeRequest(0, Integer.parseInt(target[0]));
		if (target.length > 1)
		{
			request.addParam(new RequestParam(5, target[1]));
		}
		MiddlewareProxy.sendRequestInfo(request);
	}
}
