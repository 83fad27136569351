package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

/**
 * Shows the server's notice about the holdings query, on the main thread.
 */
public class ErrorNoticeRunnable implements Runnable {
    final WeiTuoChicangStockList stockList;
    final String title;
    final String content;

    public ErrorNoticeRunnable(WeiTuoChicangStockList stockList, String title, String content) {
        this.stockList = stockList;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        WeiTuoChicangStockList.showErrorDialog(stockList, title, content);
    }
}
