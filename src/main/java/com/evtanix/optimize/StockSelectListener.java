package com.evtanix.optimize;

/**
 * Customiszed listener for stock selection action events.
 */
public interface StockSelectListener {
    /**
     * Notifies that a stock was selected.
     * @param stock  the stock associated with the event
     */
    void notifySelectStock(StockInfo stock);
}
