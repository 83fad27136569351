/*
 * Dispatches quota-query page messages on the Looper of the thread that created this Handler. A
 * what of 1 passes a CtrlDataMessage to the page's handleCtrlData, and 2 shows a login-first
 * toast. A what of 3 shows a NoticeMessage's content through NoticeHelper, and other codes are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 处理额度查询页的消息
 */
public class EduQueryHandler extends Handler {

    final HKStockEduQueryPage page;

    public EduQueryHandler(HKStockEduQueryPage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj is cast without a type check, so it must be a CtrlDataMessage for what
                // 1.
                CtrlDataMessage cdm = (CtrlDataMessage) msg.obj;
                HKStockEduQueryPage.handleCtrlData(page, cdm);
                break;
            case 2:
                ToastHelper.makeText(page.getContext(), page.getContext().getResources().getString(R.string.login_first), 4000, 1).show();
                break;
            case 3:
                NoticeMessage statusMessage = (NoticeMessage) msg.obj;
                NoticeHelper.showNotice(page.getContext(), statusMessage.getContent());
                break;
            default:
                break;
        }
    }
}
