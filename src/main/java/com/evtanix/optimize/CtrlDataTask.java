/*
 * Hands a back-end response to HKPermissionFirstPage.onCtrlDataReceived when run, so the handling
 * happens on whichever thread runs this task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKPermissionFirstPage;

/**
 * Runnable implementation to handle response in the UI thread.
 */
public class CtrlDataTask implements Runnable {
    final HKPermissionFirstPage page;
    final DataPacket response;

    public CtrlDataTask(HKPermissionFirstPage page, DataPacket response) {
        this.page = page;
        this.response = response;
    }

    @Override
    public void run() {
        // The response must be a CtrlDataMessage; any other DataPacket subtype throws
        // ClassCastException here.
        HKPermissionFirstPage.onCtrlDataReceived(this.page, (CtrlDataMessage) this.response);
    }
}
