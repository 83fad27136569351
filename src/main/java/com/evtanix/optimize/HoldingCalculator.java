package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Works out the holdings' figures from the quotes of their stocks (latest and last close, in the
 * order of the codes) and today's deals.
 */
public interface HoldingCalculator {
    CalcResult calculateHoldings(String[] codes, String[] latestPrices, String[] closePrices,
            ArrayList<HoldingItem> holdings, Vector<StockRecord> trades, int count, boolean isRealTime);
}
