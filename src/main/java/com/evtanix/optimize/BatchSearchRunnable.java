/*
 * Resolves the market of each stock in a batch on a worker thread. It first asks MiddlewareProxy
 * and, when that gives nothing, runs the client's HTTP search. The whole list is then posted to
 * the client's handler in a single message with what 1005.
 */
package com.evtanix.optimize;

import android.os.Message;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

class BatchSearchRunnable implements Runnable {

    final StockSearchClient client;
    final ArrayList<StockInfo> stocks;
    final String market;

    BatchSearchRunnable(StockSearchClient stocksearchclient, ArrayList<StockInfo> arraylist, String s) {
        super();
        client = stocksearchclient;
        stocks = arraylist;
        market = s;
    }

    @Override
    public void run() {
        ArrayList arraylist = new ArrayList();
        for (StockInfo info : stocks) {
            // The code is normalized in place, so the caller's StockInfo objects are changed
            // before any lookup.
            info.code = client.normalizeName(info.code);
            String resolveStockMarket = MiddlewareProxy.resolveStockMarket(info);
            // The network search runs only when three things hold: the local lookup is empty, the
            // client has no recorded error and AnimationSwitch reports enabled.
            if (TextUtils.isEmpty(resolveStockMarket) && !client.hasError && AnimationSwitch.isEnabled()) {
                String url = HexinApplication.getInstance().getString(R.string.stock_search_url_extended) + market;
                resolveStockMarket = client.requestStock(info, client.reqPackageId, url);
            }
            // The market is assigned even when it is empty, so every input stock appears in the
            // posted list.
            info.market = resolveStockMarket;
            arraylist.add(info);
        }

        // 将结果放到消息中
        Message localMessage = new Message();
        localMessage.what = 1005;
        localMessage.obj = arraylist;
        this.client.handler.sendMessage(localMessage);
    }
}
