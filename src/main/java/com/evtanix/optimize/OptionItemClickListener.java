/*
 * Applies a choice from the option list. It shows the option's name, stores its index, and sets
 * manager.request2 to true for the first option (index 0) and to false for any other, then
 * refreshes the arrows.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.shvote.ShvotePasswordManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class OptionItemClickListener implements AdapterView.OnItemClickListener
{
	final ShvotePasswordManager manager;

	public OptionItemClickListener(ShvotePasswordManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		manager.setViewText(R.id.option_view, manager.optionNames[position]);
		manager.selectedOptionIndex = position;
		if (manager.selectedOptionIndex == 0)
		{
			manager.request2 = true;
		}
		else
		{
			manager.request2 = false;
		}
		manager.updateArrows();
	}
}
