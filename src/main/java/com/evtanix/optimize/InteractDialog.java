package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that waits its turn in PopupManager's queue; its show type is its priority there.
 */
public class InteractDialog extends Dialog implements PopupItem
{
	private int showType;

	public InteractDialog(Context context)
	{
		super(context);
	}

	public void setShowType(int showType)
	{
		this.showType = showType;
	}

	@Override
	public int getPriority()
	{
		return showType;
	}
}
