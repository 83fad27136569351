package com.evtanix.optimize;

/**
 * What the holdings came to: the change of their value since the last close, today's profit, their
 * cost, and whether the input was good enough to tell.
 */
public class CalcResult {
    public final double priceDiff;
    public final double todayProfit;
    public final double totalCost;
    public final boolean valid;

    public CalcResult(double priceDiff, double todayProfit, double totalCost, boolean valid) {
        this.priceDiff = priceDiff;
        this.todayProfit = todayProfit;
        this.totalCost = totalCost;
        this.valid = valid;
    }
}
