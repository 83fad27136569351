/*
 * Resolves the market of one stock on a worker thread. It asks MiddlewareProxy first and runs the
 * client's HTTP search when that returns empty. The updated stock is then posted to the client's
 * handler under the caller's what code.
 */
package com.evtanix.optimize;

import android.os.Message;
import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

class SingleSearchRunnable implements Runnable
{
  final StockSearchClient client;
  final StockInfo stock;
  final String market;
  final int what;

  SingleSearchRunnable(StockSearchClient client, StockInfo stock, String market, int what) {
    super();
    this.client = client;
    this.stock = stock;
    this.market = market;
    this.what = what;
  }

  @Override
  public void run() {
    String marketId = MiddlewareProxy.resolveStockMarket(this.stock);
    // The gate is the same as the batch search: the network call needs an empty local result, no
    // client error and the switch enabled. Unlike the batch path, the code is not normalized
    // first.
    if(TextUtils.isEmpty(marketId) && !this.client.hasError && AnimationSwitch.isEnabled()) {
      String url = HexinApplication.getInstance().getString(R.string.stock_search_url_extended) + this.market;
      marketId = this.client.requestStock(this.stock, this.client.reqPackageId, url);
    }

    // The market is assigned even when empty, so the handler always receives the stock.
    this.stock.market = marketId;
    Message message = new Message();
    message.what = this.what;
    message.obj = this.stock;
    this.client.handler.sendMessage(message);
  }
}
