package com.evtanix.optimize;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.view.HXSwitchButton;

/**
 * Stores whether stocks are added to the self-selected list by themselves (isaddselfcode 1 or 0)
 * and tells the user's config.
 */
public class AddSelfCodeChangeListener implements HXSwitchButton.OnChangedListener
{
	final SystemConfig page;

	public AddSelfCodeChangeListener(SystemConfig page)
	{
		this.page = page;
	}

	@Override
	public void onChanged(HXSwitchButton button, boolean checked)
	{
		SpUtil.putInt(page.getContext(), "isaddselfcode", "isaddselfcode", checked ? 1 : 0);
		if (MiddlewareProxy.getUserConfig() != null)
		{
			MiddlewareProxy.getUserConfig().setAutoAddSelfCode(checked);
		}
	}
}
