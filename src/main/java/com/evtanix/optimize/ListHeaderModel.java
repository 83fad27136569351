/*
 * Page-request model for a query list that starts at index 0 and copies the list's page size and
 * column count when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;

public class ListHeaderModel extends PageRequestBase {
	public ListHeaderModel(HKTPQueryList list) {
		super(list);
		this.list = list;

		// These values are read once, so later changes to the list's page size or column count do
		// not reach this model.
		this.startIndex = 0;
		this.pageSize= HKTPQueryList.getPageSize(this.list);
		this.columnCount= HKTPQueryList.getColumnCount(this.list);
	}

	final HKTPQueryList list;
}
