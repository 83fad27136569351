/*
 * Runnable that puts items[index] into the edit text inside the given spinner layout; a null or
 * empty array leaves the text unchanged.
 */
package com.evtanix.optimize;

import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class SetSpinnerTextArrayTask implements Runnable {
	public SetSpinnerTextArrayTask(HKtpsb page, String[] items,
			RelativeLayout layout, int index) {
		this.page = page;

		this.items = items;
		this.layout = layout;
		this.index = index;
	}

	final HKtpsb page;
	final String[] items;
	final RelativeLayout layout;
	final int index;

	@Override
	public void run() {
		// Only null and empty arrays are guarded. The index must lie in 0..items.length-1; for
		// example, index 2 needs at least three items, or an ArrayIndexOutOfBoundsException is
		// thrown.
		if ((this.items != null) && (this.items.length > 0))
			((EditText) this.layout.findViewById(R.id.spinner_view_et))
					.setText(this.items[this.index]);
	}
}
