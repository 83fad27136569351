package com.evtanix.optimize;

import android.content.Context;

import java.util.ArrayList;

/**
 * The trade accounts saved on this device (several accounts, one current), kept in the
 * "_sp_weituo_accounts" preferences that AccountManager reads too.
 */
public class WeituoAccountManager {
    private static final String SP_NAME = "_sp_weituo_accounts";
    private static WeituoAccountManager instance;
    private final Context context;
    private final ArrayList<WeituoAccount> accounts = new ArrayList<WeituoAccount>();
    private WeituoAccount current;
    private ArrayList<WeituoAccount> accountList;
    private int accountTypeIndex = -1;

    private WeituoAccountManager(Context context) {
        this.context = context.getApplicationContext();
        String saved = SpUtil.getString(this.context, SP_NAME, "details");
        if (saved != null) {
            for (String line : saved.split("\n")) {
                WeituoAccount account = WeituoAccount.fromLine(line);
                if (account != null) {
                    accounts.add(account);
                }
            }
        }
        String currentId = SpUtil.getString(this.context, SP_NAME, "current");
        for (WeituoAccount account : accounts) {
            if (account.accountId.equals(currentId)) {
                current = account;
            }
        }
    }

    public static synchronized WeituoAccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeituoAccountManager(context);
        }
        return instance;
    }

    /** The account used last, or null before any was saved. */
    public WeituoAccount getCurrentAccount() {
        return current;
    }

    public ArrayList<WeituoAccount> getAllAccounts() {
        return accounts;
    }

    /**
     * The saved accounts of the margin (xy true) or the normal branches; with ptjyEqualsYyb set, a
     * normal account logs in at any branch, so all are listed. The list is kept until
     * clearAccountCache.
     */
    public ArrayList<WeituoAccount> getAccountList(boolean xy, int ptjyEqualsYyb) {
        if (accountList == null) {
            accountList = new ArrayList<WeituoAccount>();
            for (WeituoAccount account : accounts) {
                if (ptjyEqualsYyb == 10000 || account.xyYyb == xy) {
                    accountList.add(account);
                }
            }
        }
        return accountList;
    }

    public void clearAccountCache() {
        accountList = null;
    }

    /** The account type picked last, or -1. */
    public int getAccountTypeIndex() {
        return accountTypeIndex;
    }

    public void setAccountTypeIndex(int index) {
        accountTypeIndex = index;
    }

    /** Saves the account with the branch and type it logged in with, and makes it current. */
    public void saveAccount(WeituoAccount account, int yybIndex, int typeIndex) {
        account.accountId = account.account;
        account.yybIndex = yybIndex;
        account.accountTypeIndex = typeIndex;
        updateAccount(account);
        saveAccounts();
    }

    /** Puts the account in place of the saved one with the same id, or adds it; it becomes current. */
    public void updateAccount(WeituoAccount account) {
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).accountId.equals(account.accountId)) {
                accounts.set(i, account);
                current = account;
                return;
            }
        }
        accounts.add(account);
        current = account;
    }

    public void saveAccounts() {
        StringBuilder details = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (WeituoAccount account : accounts) {
            details.append(account.toLine()).append('\n');
            ids.append(ids.length() > 0 ? "," : "").append(account.accountId);
        }
        SpUtil.putString(context, SP_NAME, "details", details.toString());
        SpUtil.putString(context, SP_NAME, "accounts", ids.toString());
        SpUtil.putString(context, SP_NAME, "current", current == null ? null : current.accountId);
    }
}
