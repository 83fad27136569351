package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A page that shows the account's figures: the capital figures by field id (today's profit under
 * 1000000), the holdings, and the quotes it asks for.
 */
public interface PageEventListener {
    void updateCaptialView(Hashtable<Integer, String> data);

    void updateStockListView(ArrayList<HoldingItem> holdings);

    boolean isNeedUpdateStockListView();

    /** Asks for the quotes of the codes, joined by '|'. */
    void requestHangqing(String codes);
}
