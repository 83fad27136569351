/*
 * Keeps a holdings row's cells in two maps keyed by column id. Both maps are filled together by
 * put, so each id gets both a text and a flag.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

import java.util.HashMap;

/**
 * One row of the holdings list: each column's text and colour flag, by column id.
 */
public class ChicangStockRow {
    final WeiTuoChicangStockList stockList;
    private final HashMap<Integer, String> values = new HashMap<Integer, String>();
    private final HashMap<Integer, Integer> flags = new HashMap<Integer, Integer>();

    public ChicangStockRow(WeiTuoChicangStockList stockList) {
        this.stockList = stockList;
    }

    public void put(int id, String value, int flag) {
        values.put(id, value);
        flags.put(id, flag);
    }

    public String getValue(int id) {
        return values.get(id);
    }

    /**
     * An id that was never put gives -1 here, while getValue gives null for it.
     */
    public int getFlag(int id) {
        Integer flag = flags.get(id);
        return flag == null ? -1 : flag;
    }
}
