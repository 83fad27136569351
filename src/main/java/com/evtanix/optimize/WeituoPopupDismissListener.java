package com.evtanix.optimize;

import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.android.component.GGButton;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * When the order popup goes, the bar's order entry shows unpressed again.
 */
public class WeituoPopupDismissListener implements PopupWindow.OnDismissListener
{
	private final GGButton button;

	public WeituoPopupDismissListener(GGButton button)
	{
		this.button = button;
	}

	@Override
	public void onDismiss()
	{
		View order = button.findViewById(R.id.xiadan);
		if (order != null)
		{
			order.setPressed(false);
		}
	}
}
