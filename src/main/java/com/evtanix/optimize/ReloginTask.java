/*
 * Runnable that sends a relogin trade request. Before sending, it turns on option trading in the
 * user config and saves the page's stock option account to preferences when the page has one.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class ReloginTask implements Runnable
{
    final WeituoFirstPage page;

    public ReloginTask(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        HgtStockInfo stockInfo = MiddlewareProxy.getUserConfig();
        if (stockInfo != null) {
            stockInfo.setOptionTrading(true);
        }

        if (WeituoFirstPage.getStockOptionAccount(page) != null) {
            SpUtil.putString(page.getContext(), "_sp_save_stock_option_relogin_account", "stock_option_relogin_account", WeituoFirstPage.getStockOptionAccount(page));
        }

        TradeRequest request = new TradeRequest(0, 3601);
        // Without a stored relogin parameter the request stays a bare 3601; with one it becomes
        // 3616 carrying that parameter.
        if (WeituoFirstPage.getReloginParam(page) != null) {
            request = new TradeRequest(0, 3616);
            request.addParam(WeituoFirstPage.getReloginParam(page));
        }

        MiddlewareProxy.sendRequestInfo((Request)request);
    }
}
