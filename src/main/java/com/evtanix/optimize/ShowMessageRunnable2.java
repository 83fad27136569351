/*
 * Holds a message string and, when run, passes it to the query page's showMsgDialog with 0 as the
 * first argument, on whatever thread executes it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKQueryMark;

/**
 * 在UI线程中弹出消息对话框
 */
public class ShowMessageRunnable2 implements Runnable {

    final HKQueryMark queryMark;
    final String message;

    public ShowMessageRunnable2(HKQueryMark queryMark, String message) {
        this.queryMark = queryMark;
        this.message = message;
    }

    @Override
    public void run() {
        queryMark.showMsgDialog(0, message);
    }
}
