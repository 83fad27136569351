package com.evtanix.optimize;

/**
 * One holding of the account: the stock, how many are held, its cost and its prices, with the
 * figures worked out from the latest quote. Prices may carry a currency prefix (HK$, $).
 */
public class HoldingItem {
    public String stockCode;
    public String stockName;
    public String holdCount;
    public String costPrice;
    public String costValue;
    /** The latest price; sellPrice is the price the holding sells at now, the same. */
    public String marketPrice;
    public String sellPrice;
    public String closePrice;
    /** 1: a stock of the Shanghai or Shenzhen A-share market. */
    public int marketType;
    /** The price, market value and yield rate as the server last sent them. */
    public String storedPrice;
    public String storedValue;
    public String storedYieldRate;
    public String ratioValue;
    public String adjustedValue;
    public String yieldRate;
    public String todayProfit;
    public String todayProfitRate;
    public String todayValue;
    private final boolean enabled = true;

    /**
     * The row the holdings list shows: name, market value, profit, profit ratio, volume, sellable
     * volume, cost, latest price and code.
     */
    public String[] getValues() {
        return new String[] { stockName, adjustedValue, todayProfit, yieldRate, holdCount, holdCount, costPrice,
                marketPrice, stockCode };
    }

    /** The row's colour (RGB, as the server sends colours): red for a gain, green for a loss, none (-1) otherwise. */
    public int getFlag() {
        if (yieldRate == null || yieldRate.length() == 0 || !TextUtil.isNumeric(yieldRate.replace("%", ""))) {
            return -1;
        }
        double rate = Double.parseDouble(yieldRate.replace("%", ""));
        return rate > 0 ? 0xFFFF0000 : rate < 0 ? 0xFF00A000 : -1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLatestPrice(String price) {
        marketPrice = price;
        sellPrice = price;
    }

    public void setCostPrice(String price) {
        costPrice = price;
    }

    public void setRatioValue(String value) {
        ratioValue = value;
    }

    public void setAdjustedValue(String value) {
        adjustedValue = value;
    }

    public void setYieldRate(String rate) {
        yieldRate = rate;
    }

    public void setTodayProfit(String profit) {
        todayProfit = profit;
    }

    public void setTodayProfitRate(String rate) {
        todayProfitRate = rate;
    }

    public void setTodayValue(String value) {
        todayValue = value;
    }
}
