package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * Takes the account types the server listed, with their codes, and shows the one picked.
 */
public class AccountTypesRunnable implements Runnable {
    final WeituoLogin login;
    final AccountTypeItems items;
    final int index;

    public AccountTypesRunnable(WeituoLogin login, AccountTypeItems items, int index) {
        this.login = login;
        this.items = items;
        this.index = index;
    }

    @Override
    public void run() {
        WeituoLogin.accessSetAccountTypeCodes(login, items.codes);
        new AccountTypeNamesRunnable(login, items.names, index).run();
    }
}
