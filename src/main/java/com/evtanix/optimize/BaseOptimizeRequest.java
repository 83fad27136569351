package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The figures of the trading home, asked for in steps: today's deals, then the capital and the
 * holdings, then their quotes for today's profit. Each step's client hands its reply here.
 */
public abstract class BaseOptimizeRequest {
    /** The capital fields the page shows: total assets, floating profit, available cash, market value. */
    public static final int[] ids = {36628, 36629, 36625, 36626};
    /** The key of today's profit among the figures. */
    public static final int TODAY_PROFIT = 1000000;

    final boolean refreshHoldings;
    public PageEventListener page;
    protected Hashtable cache;
    protected Vector<StockRecord> stockList = new Vector<StockRecord>();
    protected ArrayList<HoldingItem> holdings = new ArrayList<HoldingItem>();
    DataPacket currentPacket;

    /** refreshHoldings: the holdings are asked for after the capital. */
    protected BaseOptimizeRequest(boolean refreshHoldings) {
        this.refreshHoldings = refreshHoldings;
    }

    /** Takes today's deals. */
    public abstract void parseData(DataPacket packet);

    /** The deals of today that the last refresh found. */
    public Vector<StockRecord> getStockList() {
        return stockList;
    }

    public ArrayList<HoldingItem> getHoldings() {
        return holdings;
    }
}
