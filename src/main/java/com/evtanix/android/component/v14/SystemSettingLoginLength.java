package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The login length choices of the settings dialog, one row each (15 minutes, 30 minutes, for
 * ever); the chosen row shows its check mark, and a tap on a row chooses it.
 */
public class SystemSettingLoginLength extends LinearLayout implements View.OnClickListener
{
	private int selectedIndex = -1;

	public SystemSettingLoginLength(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).setOnClickListener(this);
		}
	}

	/** Shows the check mark of the row at the index only; -1 shows none. */
	public void changeImageState(int index)
	{
		selectedIndex = index;
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).findViewWithTag("check").setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	@Override
	public void onClick(View row)
	{
		changeImageState(indexOfChild(row));
	}
}
