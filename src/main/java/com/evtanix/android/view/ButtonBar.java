package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of tab buttons: its TextView children, each tagged with its page id in the layout. A click
 * gives the clicked button the focus.
 */
public class ButtonBar extends LinearLayout implements View.OnClickListener
{
	protected final List<View> buttonViews = new ArrayList<View>();
	protected final ButtonBarModel buttonModel = new ButtonBarModel();
	private int focusIndex = -1;

	public ButtonBar(Context context)
	{
		super(context);
	}

	public ButtonBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child instanceof TextView && child.getTag() != null)
			{
				buttonViews.add(child);
				buttonModel.add(Integer.parseInt(child.getTag().toString()));
				child.setOnClickListener(this);
			}
		}
		initThemeAndView();
	}

	/** The id of the button at the index, or -1. */
	public int getDataId(int index)
	{
		return index >= 0 && index < buttonModel.getCount() ? buttonModel.getIdAt(index) : -1;
	}

	/** The index of the button with the id, or -1. */
	public int getSelectedIndex(int id)
	{
		for (int i = 0; i < buttonModel.getCount(); i++)
		{
			if (buttonModel.getIdAt(i) == id)
			{
				return i;
			}
		}
		return -1;
	}

	public void setButtonFocus(int index)
	{
		if (index < 0 || index >= buttonViews.size())
		{
			return;
		}
		focusIndex = index;
		initThemeAndView();
	}

	/** Colours the bar and its buttons, the focused one apart. */
	public void initThemeAndView()
	{
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
		for (int i = 0; i < buttonViews.size(); i++)
		{
			TextView button = (TextView) buttonViews.get(i);
			button.setSelected(i == focusIndex);
			button.setTextColor(ThemeUtils.getColor(getContext(),
					i == focusIndex ? R.color.new_red : R.color.text_dark_color));
		}
	}

	@Override
	public void onClick(View v)
	{
		setButtonFocus(buttonViews.indexOf(v));
	}
}
