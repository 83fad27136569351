/*
 * Stores the type names on the login page, then picks one and shows it in the account type view.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * Shows the account types and the one picked, on the main thread.
 */
public class AccountTypeNamesRunnable implements Runnable {
    final WeituoLogin login;
    final String[] names;
    final int index;

    public AccountTypeNamesRunnable(WeituoLogin login, String[] names, int index) {
        this.login = login;
        this.names = names;
        this.index = index;
    }

    @Override
    public void run() {
        WeituoLogin.accessSetAccountTypeNames(login, names);
        // With no names, the label is cleared and the stored index is left as it was.
        if (names.length == 0) {
            WeituoLogin.accessAccountTypeView(login).setText("");
            return;
        }
        // An out-of-range index falls back to the first name: with three names, an index of 5 or
        // -1 shows names[0].
        int picked = index >= 0 && index < names.length ? index : 0;
        WeituoLogin.accessSetAccountTypeIndex(login, picked);
        WeituoLogin.accessAccountTypeView(login).setText(names[picked]);
    }
}
