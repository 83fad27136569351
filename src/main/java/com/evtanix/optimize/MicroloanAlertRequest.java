package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangPage;

/**
 * 小额贷款的弹出说明框: asks the trading server for the microloan notice of the holdings page and
 * shows it in the page's notice dialog.
 */
public class MicroloanAlertRequest implements RequestClient2, Runnable {
    static final int FRAME_ID = 2605;
    static final int PAGE_ID = 20290;

    final WeiTuoChicangPage page;
    private NoticeMessage notice;

    public MicroloanAlertRequest(WeiTuoChicangPage page) {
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
            page.post(this);
        }
    }

    @Override
    public void run() {
        page.showNoticeDialog(notice.getTitle(), notice.getContent());
    }
}
