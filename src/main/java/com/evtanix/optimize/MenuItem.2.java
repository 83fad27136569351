package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKStockQueryFirstPage;

/**
 * One menu row. Type 0 marks a section title; any other type is a clickable entry.
 */
public class MenuItem {
	final HKStockQueryFirstPage page;

	public int type;

	public MenuItem(HKStockQueryFirstPage page, String text, int type) {
		this.page = page;
		this.text = text;
		this.type = type;
	}

	public String text;
}
