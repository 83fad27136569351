/*
 * Click handler that logs the user out. It sends a fixed command, empties the user config's stock
 * list, turns off the auto-login preference, logs out through UserInfoManager, sends a trade
 * request whose parameter depends on the earlier login state, and then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class LogoutClickListener implements View.OnClickListener
{
    final WeituoFirstPage page;
    final Dialog dialog;

    public LogoutClickListener(WeituoFirstPage page, Dialog dialog)
    {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        TradeRequest request = new TradeRequest(0, 4206);
        MiddlewareProxy.sendCommandWithIds(2620, 20307, 10000, 1310720, "");
        HgtStockInfo session = MiddlewareProxy.getUserConfig();
        boolean zxLogin = false;
        HgtStockInfo stockInfo;
        if (session != null && (stockInfo = session) != null) {
            // This is read before UserInfoManager.logout runs, so the choice of 2022 or 3000
            // reflects the state at the moment of the click; a null config counts as not logged
            // in.
            zxLogin = stockInfo.isLoggedIn();
            if (stockInfo.getStockList().size() != 0) {
                stockInfo.getStockList().clear();
            }
        }

        SpUtil.putBoolean(page.getContext(), "is_restore_gj_zx_login", "_key_guojin_zx_autologin", false);
        UserInfoManager.getInstance().logout();
        if (zxLogin) {
            request.addParam(new RequestParam(0, Integer.valueOf(2022)));
        } else {
            request.addParam(new RequestParam(0, Integer.valueOf(3000)));
        }

        MiddlewareProxy.sendRequestInfo((Request)request);
        dialog.dismiss();
    }
}
