/*
 * Plain holder for five public query fields, tied to the HKTPQueryList given at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;

public class QueryParams {
	final HKTPQueryList owner;

	public int kind;

	public String label;

	public String value;

	public String detail;

	public String extra;

	public QueryParams(HKTPQueryList list) {
		this.owner = list;
	}
}
