/*
 * Persists the keep-alive switch: each change is written straight to the transaction settings, and
 * the page supplies only the context.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.view.HXSwitchButton;

/**
 * Stores whether the trade login is kept alive (is_trans_auto_keep_alive).
 */
public class KeepAliveChangeListener implements HXSwitchButton.OnChangedListener
{
	final SystemConfig page;

	public KeepAliveChangeListener(SystemConfig page)
	{
		this.page = page;
	}

	@Override
	public void onChanged(HXSwitchButton button, boolean checked)
	{
		// The new checked value is stored at once, so the saved flag follows the switch with no
		// separate save step.
		SpUtil.putBoolean(page.getContext(), "_sp_config_transaction", "is_trans_auto_keep_alive", checked);
	}
}
