package com.evtanix.optimize;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Runnable that marks the user config for option trading. When the page has an appended account,
 * it saves that account under the owner's accountKey in shared preferences. It then sends request
 * 3601, or 3616 with the runtime param when that param exists.
 */
public class WeituoReloginTask implements Runnable {
    final WeituoStockFirstPage ownerView;

    public WeituoReloginTask(WeituoStockFirstPage trustView) {
        this.ownerView = trustView;
    }

    @Override
    public void run() {
        HgtStockInfo stockInfo = MiddlewareProxy.getUserConfig();
        if (stockInfo != null) {
            stockInfo.setOptionTrading(true);
        }
        // setWeituoAccount reads stockInfo here, so this branch relies on getUserConfig having
        // returned non-null.
        if (WeituoStockFirstPage.getAppendedAccount(this.ownerView) != null) {
            this.ownerView.setWeituoAccount(stockInfo.isLoggedIn());
            SpUtil.putString(this.ownerView.getContext(), "_sp_save_stock_option_relogin_account", this.ownerView.accountKey, WeituoStockFirstPage.getAppendedAccount(this.ownerView));
        }
        TradeRequest request = new TradeRequest(0, 3601);
        // The runtime param switches the request: a non-null param yields 3616 carrying it, while
        // null keeps the bare 3601.
        if (WeituoStockFirstPage.getRuntimeParam(this.ownerView) != null) {
            request = new TradeRequest(0, 3616);
            request.addParam(WeituoStockFirstPage.getRuntimeParam(this.ownerView));
        }
        MiddlewareProxy.sendRequestInfo(request);
    }
}
