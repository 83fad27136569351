package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

/**
 * The fund check passed (3058/3049): the fund page of the broker opens, 3068 for qsid 73 and 3200
 * for the others.
 */
public class ReloginNoticeTask implements Runnable {
    final WeituoFirstPage page;

    public ReloginNoticeTask(WeituoFirstPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        String qsid = new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString()).getValue("qsid");
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, "73".equals(qsid) ? 3068 : 3200));
    }
}
