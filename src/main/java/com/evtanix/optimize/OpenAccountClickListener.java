/*
 * Click handler that, when the user config holds an xy account, binds it through AccountManager
 * under the page's instance id and marks the config as enabled and logged in. Trade request 2647
 * is sent on every click, with or without that account.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class OpenAccountClickListener implements View.OnClickListener
{
    final WeituoFirstPage page;

    public OpenAccountClickListener(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View view)
    {
        HgtStockInfo stockInfo = MiddlewareProxy.getUserConfig();
        WeituoAccount account = stockInfo.getXyAccount();
        if (account != null) {
            AccountManager.getInstance(page.getContext()).bindAccount(null, account, page.getInstanceId());
            stockInfo.setEnabledFlag(true);
            stockInfo.setWeituoLoggedIn(true);
        }

        MiddlewareProxy.sendRequestInfo((Request)(new TradeRequest(0, 2647)));
    }
}
