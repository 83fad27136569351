package com.evtanix.optimize;

/**
 * The trading pages' figures: a page that opened with a stock has them refreshed the next time
 * the trading home shows.
 */
public class WeituoViewManager {
    private static final WeituoViewManager instance = new WeituoViewManager();

    public static WeituoViewManager getInstance() {
        return instance;
    }

    public void refresh() {
        TradeConfig.getInstance().refreshPending = true;
    }
}
