package com.evtanix.optimize;

/**
 * Whether the trading home refreshes its figures after the login that is under way.
 */
public class TradeConfig {
    private static final TradeConfig instance = new TradeConfig();
    public boolean refreshPending;
    public boolean refreshDone;

    public static TradeConfig getInstance() {
        return instance;
    }
}
