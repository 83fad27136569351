/*
 * Fills the shvote_list ListView from a runtime parameter: a value that is an ArrayList is handed,
 * with this view, to a ResultStatisticsDetailsAdapter, and the other lifecycle calls do nothing.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.ResultStatisticsDetailsAdapter;
import com.evtanix.optimize.RuntimeParam;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 投票结果统计的一行明细：每个字段的名称和值（ShareItem）。
 */
public class ResultStatisticsDetails extends LinearLayout implements PageLifecycle
{
	public ResultStatisticsDetails(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
		// A null param, or a value of any other type, leaves the list's current adapter in place;
		// the instanceof test also keeps the raw ArrayList cast from failing.
		if (param != null && param.getValue() instanceof ArrayList)
		{
			((ListView) findViewById(R.id.shvote_list)).setAdapter(new ResultStatisticsDetailsAdapter(this, (ArrayList) param.getValue()));
		}
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void onRemove()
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
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
	}
}
