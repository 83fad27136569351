/*
 * Runs on whichever thread it is posted to and gives the stock list's adapter the rows it was
 * built with, replacing what the adapter shows.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

import java.util.ArrayList;

/**
 * Shows the holdings rows received, on the main thread.
 */
public class ReceivedRowsRunnable implements Runnable {
    final WeiTuoChicangStockList stockList;
    final ArrayList<ChicangStockRow> rows;

    public ReceivedRowsRunnable(WeiTuoChicangStockList stockList, ArrayList<ChicangStockRow> rows) {
        this.stockList = stockList;
        this.rows = rows;
    }

    @Override
    public void run() {
        ChicangStockAdapter adapter = WeiTuoChicangStockList.getAdapter(stockList);
        // With no adapter yet, the rows are dropped rather than kept for later.
        if (adapter != null) {
            adapter.setRows(rows);
        }
    }
}
