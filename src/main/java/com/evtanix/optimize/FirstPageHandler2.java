/*
 * Routes home-page messages to HKStockFirstPage. A what of 0 sends a NoticeMessage to
 * handleNotice, and 1 sends a CtrlDataMessage to handleCtrlData. Each case checks obj's type
 * first, so a null or mismatched object is dropped without throwing, and other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.HKStockFirstPage;

/**
 * 处理首页的消息
 */
public class FirstPageHandler2 extends Handler {

    final HKStockFirstPage page;

    public FirstPageHandler2(HKStockFirstPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.obj instanceof NoticeMessage) {
                    HKStockFirstPage.handleNotice(page, (NoticeMessage) msg.obj);
                }
                break;
            case 1:
                if (msg.obj instanceof CtrlDataMessage) {
                    CtrlDataMessage cdm = (CtrlDataMessage) msg.obj;
                    HKStockFirstPage.handleCtrlData(page, cdm);
                }
                break;
            default:
                break;
        }
    }
}
