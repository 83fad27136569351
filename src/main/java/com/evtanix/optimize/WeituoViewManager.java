package com.evtanix.optimize;

import java.util.HashMap;

/**
 * The trading pages' figures: a page that opened with a stock has them refreshed the next time
 * the trading home shows.
 */
public class WeituoViewManager {
    private static final WeituoViewManager instance = new WeituoViewManager();

    public static WeituoViewManager getInstance() {
        return instance;
    }

    /** The stock and direction handed in by an outside entrust flow (stockcode, stockname, callstate). */
    private HashMap<String, String> params;

    public HashMap<String, String> getParams() {
        return params;
    }

    /** The handed-in stock has been opened: it is not opened again. */
    public void reset() {
        params = null;
    }

    public void refresh() {
        TradeConfig.getInstance().refreshPending = true;
    }
}
