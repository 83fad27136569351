/*
 * Installs a new branch list on the login screen and selects one branch. It keeps the given index
 * when it lies in range and otherwise falls back to the first entry: with three names and index 5
 * it picks 0. An empty list clears the label and skips selection and account restore.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * Shows the branches (营业部) and the one picked, then the account saved for that branch.
 */
public class YybNamesRunnable implements Runnable {
    final WeituoLogin login;
    final String[] names;
    final int index;

    public YybNamesRunnable(WeituoLogin login, String[] names, int index) {
        this.login = login;
        this.names = names;
        this.index = index;
    }

    @Override
    public void run() {
        WeituoLogin.accessSetYybNames(login, names);
        if (names.length == 0) {
            WeituoLogin.accessYybView(login).setText("");
            return;
        }
        int picked = index >= 0 && index < names.length ? index : 0;
        WeituoLogin.accessSetYybIndex(login, picked);
        WeituoLogin.accessYybView(login).setText(names[picked]);
        // Runs last, after the index and label are set, so the restore sees the branch just
        // picked.
        WeituoLogin.accessRestoreSavedAccount(login);
    }
}
