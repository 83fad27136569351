/*
 * Holds the values of one login attempt as final fields set once by the constructor, together with
 * the AccountManager that made it. The constructor checks nothing, so any field can hold null or
 * whatever the caller passed, and readers take the fields directly.
 */
package com.evtanix.optimize;

/**
 * What the user logged in with: the fields of the login packet.
 */
public class WeituoLoginRequest {
    /**
     * Package-private, unlike the public login values, so only classes in this package can reach
     * the manager from a request.
     */
    final AccountManager manager;
    public final String account;
    public final String tradePassword;
    public final String comPassword;
    public final String yybIndex;
    public final String accountType;
    public final String dynamicPassword;
    public final String serverInfo;
    public final String mobileInfo;
    public final String checkCode;

    public WeituoLoginRequest(AccountManager manager, String account, String tradePassword,
            String comPassword, String yybIndex, String accountType, String dynamicPassword,
            String serverInfo, String mobileInfo, String checkCode) {
        this.manager = manager;
        this.account = account;
        this.tradePassword = tradePassword;
        this.comPassword = comPassword;
        this.yybIndex = yybIndex;
        this.accountType = accountType;
        this.dynamicPassword = dynamicPassword;
        this.serverInfo = serverInfo;
        this.mobileInfo = mobileInfo;
        this.checkCode = checkCode;
    }
}
