/*
 * Runnable that refreshes a query list's header. It attaches the model, fills the header with the
 * given values, header text, total size and current page, and installs it on the list view again.
 * It then notifies the list adapter if there is one.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;

public class UpdateHeaderTask implements Runnable {
	final HKTPQueryList list;
	final ListHeaderModel model;
	final String[] values;

	public UpdateHeaderTask(HKTPQueryList list, ListHeaderModel model, String[] values) {
		this.list = list;
		this.model = model;
		this.values = values;
	}

	@Override
	public void run() {
		String s = HKTPQueryList.getHeaderText(this.list);
		this.list.header.setModel(this.model);
		this.list.header.setValues(this.values, s, model.totalSize, model.getCurrentPage());
		this.list.listview.setListHeader(this.list.header);
		// When there is no adapter, the notify is skipped, but the header has already been
		// updated.
		if (this.list.simpleListAdapter != null) {
			this.list.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
