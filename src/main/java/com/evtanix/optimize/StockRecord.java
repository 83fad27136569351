package com.evtanix.optimize;

/**
 * A deal of today: the stock, whether it was a buy, and how many at what price.
 */
public class StockRecord {
    public String stockCode;
    public String stockName;
    public String market;
    public boolean isBuy;
    public String count;
    public String price;

    public boolean isValid() {
        return stockCode != null && stockCode.length() > 0;
    }
}
