/*
 * Handler that calls the page's refresh routine for a message with what 1 and ignores every other
 * message.
 */
package com.evtanix.optimize;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.HKStockListPageToDay;

@SuppressLint({ "HandlerLeak" })
public class RefreshHandler extends Handler {
	final HKStockListPageToDay page;

	private RefreshHandler(HKStockListPageToDay page) {
		this.page = page;
	}

	// The ListPageToDayRunnable argument is not read; this overload only delegates to the private
	// constructor.
	public RefreshHandler(HKStockListPageToDay page, ListPageToDayRunnable runnable) {
		this(page);
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			HKStockListPageToDay.handleRefresh(this.page);
			break;
		}
	}
}
