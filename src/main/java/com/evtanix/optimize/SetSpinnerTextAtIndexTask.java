/*
 * List-based counterpart of SetSpinnerTextArrayTask: it writes items.get(index) into the spinner
 * layout's edit text when the raw list is non-null and non-empty.
 */
package com.evtanix.optimize;

import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

public class SetSpinnerTextAtIndexTask implements Runnable {
	public SetSpinnerTextAtIndexTask(HKtpsb page,
			ArrayList items,
			RelativeLayout layout, int index) {
		this.page = page;

		this.items = items;
		this.layout = layout;
		this.index = index;
	}

	final HKtpsb page;
	final ArrayList items;
	final RelativeLayout layout;
	final int index;

	@Override
	public void run() {
		// The index must be below the list size, and the element is cast to CharSequence, so a
		// non-text element throws ClassCastException.
		if ((this.items != null) && (this.items.size() > 0))
			((EditText) this.layout.findViewById(R.id.spinner_view_et))
					.setText((CharSequence) this.items.get(this.index));
	}
}
