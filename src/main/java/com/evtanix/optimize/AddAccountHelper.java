package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;

/**
 * An account added from the account list logged in: it is saved with the others, and the list
 * opens again, told whether it was new (2000) or there already (2001).
 */
public class AddAccountHelper {
    public static void addAccount(WeituoAccount current, WeituoLoginRequest login) {
        WeituoAccountManager manager = WeituoAccountManager.getInstance(HexinApplication.getInstance());
        boolean known = false;
        for (WeituoAccount account : manager.getAllAccounts()) {
            known |= account.account != null && account.account.equals(login.account);
        }
        if (!known) {
            WeituoAccount account = new WeituoAccount();
            account.account = login.account;
            account.accountText = login.account;
            account.saveAccount = true;
            if (current != null) {
                account.yybName = current.yybName;
                account.yybDisplayName = current.yybDisplayName;
                account.accountTypeName = current.accountTypeName;
            }
            manager.saveAccount(account, Integer.parseInt(login.yybIndex), Integer.parseInt(login.accountType));
        }
        TradeRequest request = new TradeRequest(0, 2012);
        request.addParam(new RequestParam(0, Integer.valueOf(known ? 2001 : 2000)));
        request.setCheckLogin(false);
        MiddlewareProxy.sendRequestInfo(request);
    }
}
