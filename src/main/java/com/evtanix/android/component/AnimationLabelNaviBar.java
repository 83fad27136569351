package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.v14.AnimationLabelActionBarNaviBar;
import com.evtanix.optimize.WXShareClickListener;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The stock page's navigation bar: the stock label and the share button, whose text the page's
 * share listener gives. The page's other buttons share through it too.
 */
public class AnimationLabelNaviBar extends AnimationLabelActionBarNaviBar
{
	public AnimationLabelNaviBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate()
	{
		super.onPageFinishInflate();
		WXShareClickListener listener = findShareListener(getRootView());
		if (listener != null)
		{
			addWXShareClickListen(listener);
		}
	}

	private static WXShareClickListener findShareListener(View view)
	{
		if (view instanceof WXShareClickListener)
		{
			return (WXShareClickListener) view;
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				WXShareClickListener found = findShareListener(((ViewGroup) view).getChildAt(i));
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/** Shares the page's stock, as the share button does. */
	public void weixinShare()
	{
		findViewById(R.id.imgbtn_weixin_share).performClick();
	}
}
