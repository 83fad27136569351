/*
 * Hands a back-end response to HKPermissionFirstPage.onTextDataReceived when run; it is the text
 * counterpart of CtrlDataTask.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKPermissionFirstPage;

/**
 * Runnable implementation to handle response in the UI thread.
 */
public class TextDataTask implements Runnable {
    final HKPermissionFirstPage page;
    final DataPacket response;

    public TextDataTask(HKPermissionFirstPage page, DataPacket response) {
        this.page = page;
        this.response = response;
    }

    @Override
    public void run() {
        // The response must be a NoticeMessage; other DataPacket types throw ClassCastException.
        HKPermissionFirstPage.onTextDataReceived(this.page, (NoticeMessage) this.response);
    }
}
