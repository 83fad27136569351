package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.huafu.WeituoXYFirstPage;

import java.util.HashMap;

/**
 * Logout button handler for the credit-account page. It sends a fixed command and records whether
 * the user config reported a login. It clears that config's extra info and stock list, turns off
 * the saved auto-login flag and logs out UserInfoManager. It then sends request 2602 and closes
 * the dialog.
 */
public class WeituoXYLogoutListener implements DialogInterface.OnClickListener {
    final WeituoXYFirstPage ownerView;

    public WeituoXYLogoutListener(WeituoXYFirstPage weituoXYFirstPage) {
        this.ownerView = weituoXYFirstPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stays false when getUserConfig returns null, so the 2021 param is then left off.
        boolean isHgtLogined = false;
        TradeRequest request = new TradeRequest(0, 2602);
        MiddlewareProxy.sendCommandWithIds(2602, 20307, 10000, 1310720, "");
        HgtStockInfo userinfo = MiddlewareProxy.getUserConfig();
        if (userinfo != null) {
            HgtStockInfo hgtUserInfo = userinfo;
            if (hgtUserInfo != null) {
                // Login state is read before the config is cleared and before
                // UserInfoManager.logout runs.
                isHgtLogined = hgtUserInfo.isLoggedIn();
                hgtUserInfo.setExtraInfo((HashMap) null);
                if (hgtUserInfo.getStockList().size() != 0) {
                    hgtUserInfo.getStockList().clear();
                }
            }
        }
        SpUtil.putBoolean(this.ownerView.getContext(), "is_restore_gj_zx_login", "_key_guojin_zx_autologin", false);
        UserInfoManager.getInstance().logout();
        // Example: a logged-in config adds param 0 with value 2021 to request 2602; otherwise the
        // request goes out with no params.
        if (isHgtLogined) {
            request.addParam(new RequestParam(0, Integer.valueOf(2021)));
        }
        MiddlewareProxy.sendRequestInfo(request);
        dialog.dismiss();
    }
}
