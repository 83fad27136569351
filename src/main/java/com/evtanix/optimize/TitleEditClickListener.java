package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The self-stock page's edit button: switches the list's edit mode, where each stock can be removed,
 * and names the button after what the next tap does.
 */
public class TitleEditClickListener implements View.OnClickListener
{
	private final HangQingSelfCodeTableContainer container;

	public TitleEditClickListener(HangQingSelfCodeTableContainer container)
	{
		this.container = container;
	}

	@Override
	public void onClick(View v)
	{
		SelfStockTab tab = (SelfStockTab) container.findViewById(R.id.selfStockTab);
		tab.setEditMode(!tab.isEditMode());
		((TextView) v).setText(tab.isEditMode() ? R.string.titlebar_leftview_done : R.string.titlebar_leftview_text);
	}
}
