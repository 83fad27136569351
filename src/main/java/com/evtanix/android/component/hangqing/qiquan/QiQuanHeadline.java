package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.StockHeadline;

/**
 * The headline of an option contract; its name tells a call (购) from a put (沽).
 */
public class QiQuanHeadline extends StockHeadline
{
	public QiQuanHeadline(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** 认购 for a call, 认沽 for a put, "" while the contract is not known. */
	public String getQiQuanType()
	{
		String name = stockInfo == null ? null : stockInfo.name;
		if (name == null)
		{
			return "";
		}
		return name.contains("购") ? "认购" : name.contains("沽") ? "认沽" : "";
	}
}
