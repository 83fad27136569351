package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageSetting;
import com.evtanix.optimize.SecoundItemChangeListener;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The NEEQ pages' second-level bar: the layers of the page's list (all of it, the innovation layer,
 * the base layer). The first item is named after the page; a tap tells the listener the item chosen.
 */
public class XinSanBanSecoundNavBar extends LinearLayout implements View.OnClickListener
{
	private SecoundItemChangeListener listener;

	public XinSanBanSecoundNavBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		String[] layers = getResources().getStringArray(R.array.xinsanban_layers);
		for (int i = 0; i < layers.length; i++)
		{
			TextView item = new TextView(context);
			item.setText(layers[i]);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, 16, 0, 16);
			item.setTag(i);
			item.setOnClickListener(this);
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		switchTitleColor(0);
	}

	public void setSecoundItemChangeListener(SecoundItemChangeListener listener)
	{
		this.listener = listener;
	}

	/** Names the first item, the whole list, after the page with the given id. */
	public void setFrameIdToFirstItem(int pageId)
	{
		PageSetting setting = MiddlewareProxy.getPageSetting(pageId);
		if (setting != null)
		{
			((TextView) getChildAt(0)).setText(setting.getTitle());
		}
	}

	/** Shows the given item as the chosen one, without telling the listener. */
	public void selectItem(int index)
	{
		switchTitleColor(index);
	}

	public void switchTitleColor(int index)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			((TextView) getChildAt(i)).setTextColor(ThemeUtils.getColor(getContext(),
					i == index ? R.color.new_red : R.color.text_dark_color));
		}
	}

	@Override
	public void onClick(View v)
	{
		if (listener != null)
		{
			listener.onSecoundItem((Integer) v.getTag());
		}
	}
}
