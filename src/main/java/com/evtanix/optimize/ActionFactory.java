package com.evtanix.optimize;

/**
 * Makes the requests that open the trading functions, and the one that opens trading after a login.
 */
public class ActionFactory {
    /** The trading home. */
    static final int DEFAULT_PAGE_ID = 2250;
    /** The functions of the home's quick buttons: buy, sell, cancel, holdings, queries. */
    private static final int[] TRADE_FUNCTIONS = {2682, 2604, 2683, 2605, 2698};

    /** The request for a trading function, or null for an id that is none. */
    public static TradeRequest createAction(int functionId) {
        for (int id : TRADE_FUNCTIONS) {
            if (id == functionId) {
                return new TradeRequest(0, functionId);
            }
        }
        return null;
    }

    /**
     * What opens after a login: the option page with a type-49 parameter, else the trading home
     * with the parameter given.
     */
    public static TradeRequest createTradeRequest(RuntimeParam param) {
        TradeRequest request = new TradeRequest(0, param != null && param.getType() == 49 ? 3601 : DEFAULT_PAGE_ID);
        request.addParam(param);
        return request;
    }

    public static int getDefaultPageId() {
        return DEFAULT_PAGE_ID;
    }

    /** The trading home showed: the refresh that the login asked for is done. */
    public static void clearActions() {
        TradeConfig settings = TradeConfig.getInstance();
        if (settings.refreshPending) {
            settings.refreshPending = false;
            settings.refreshDone = true;
        }
    }
}
