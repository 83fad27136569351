package com.evtanix.optimize;

import java.util.HashMap;

/**
 * The margin (融资融券) account's state: whether the
 * normal account logged in again from the margin page, and the markets it trades.
 */
public class RzrqAccountInfo {
    private boolean relogined;
    private HashMap<String, String> marketInfo;

    /** Whether the margin login was answered: the account then has the margin right. */
    public boolean isQueried() {
        return MiddlewareProxy.getUserConfig().isRzrqLogin();
    }

    public boolean hasRzrqRight() {
        return MiddlewareProxy.getUserConfig().isRzrqLogin();
    }

    public boolean isRelogined() {
        return relogined;
    }

    public void setRelogined(boolean relogined) {
        this.relogined = relogined;
    }

    public void setMarketInfo(HashMap<String, String> marketInfo) {
        this.marketInfo = marketInfo;
    }
}
