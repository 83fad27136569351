package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.android.weituo.component.WeiTuoChicangPage;

/**
 * The trading pages' pop-up: asks the trading server for it once, keeps it in the user config and
 * shows it in the holdings page's notice dialog.
 */
public class PopWindowRequest implements RequestClient2, Runnable {
    static final int FRAME_ID = 2605;
    static final int PAGE_ID = 20291;

    final Context context;
    final WeiTuoChicangPage page;
    private NoticeMessage notice;

    public PopWindowRequest(Context context, WeiTuoChicangPage page) {
        this.context = context;
        this.page = page;
    }

    @Override
    public void request() {
        try {
            MiddlewareProxy.sendRequest(FRAME_ID, PAGE_ID, ClientManager.getInstanceId(this), "");
        }
        catch (InstanceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataPacket packet) {
        if (packet instanceof NoticeMessage) {
            notice = (NoticeMessage) packet;
            MiddlewareProxy.getUserConfig().setPopWindowInfo(notice.getContent());
            page.post(this);
        }
    }

    @Override
    public void run() {
        page.showNoticeDialog(notice.getTitle(), notice.getContent());
    }
}
