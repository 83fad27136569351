package com.evtanix.optimize;

/**
 * A trade account as the login page keeps it: the account, the branch (营业部) and account type it
 * logs in with, and what the user chose to remember.
 */
public class WeituoAccount {
    public String accountId;
    public String account;
    public String accountText;
    public String accountLabel = "资金账号：";
    public String qsName;
    public String tradePassword;
    public String comPassword;
    public boolean saveAccount;
    public boolean saveComPassword;
    public int yybIndex;
    public String yybName;
    public String yybDisplayName;
    public int accountTypeIndex;
    public String accountTypeName;
    public boolean xyYyb;
    public String userId;
    public long loginTime;
    /** The branch's server address parts that the login packet carries. */
    public String serverPart1 = "";
    public String serverPart2 = "";
    public String serverPart3 = "";
    public String serverPart4 = "";

    /** One line of the saved list: the fields that survive a restart, joined by '|'. */
    String toLine() {
        return account + "|" + yybIndex + "|" + accountTypeIndex + "|" + nullToEmpty(yybName) + "|"
                + nullToEmpty(accountTypeName) + "|" + (xyYyb ? "1" : "0") + "|"
                + (saveComPassword ? nullToEmpty(comPassword) : "");
    }

    static WeituoAccount fromLine(String line) {
        String[] f = line.split("\\|", -1);
        if (f.length < 7) {
            return null;
        }
        WeituoAccount account = new WeituoAccount();
        account.accountId = f[0];
        account.account = f[0];
        account.accountText = f[0];
        account.yybIndex = Integer.parseInt(f[1]);
        account.accountTypeIndex = Integer.parseInt(f[2]);
        account.yybName = f[3];
        account.yybDisplayName = f[3];
        account.accountTypeName = f[4];
        account.xyYyb = "1".equals(f[5]);
        account.comPassword = f[6];
        account.saveComPassword = f[6].length() > 0;
        account.saveAccount = true;
        return account;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
