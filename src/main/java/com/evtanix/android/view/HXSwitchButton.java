package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * An on/off switch of a settings row; its listener hears every change of its state.
 */
public class HXSwitchButton extends Switch
{
	/** Told of the switch's new state. */
	public interface OnChangedListener
	{
		void onChanged(HXSwitchButton button, boolean checked);
	}

	public HXSwitchButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnChangedListener(final OnChangedListener listener)
	{
		setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked)
			{
				listener.onChanged(HXSwitchButton.this, checked);
			}
		});
	}

	/** Takes the theme's text colour. */
	public void initTheme()
	{
		setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
	}
}
