package com.evtanix.optimize;

/**
 * The list of stocks that a page was opened from, kept by HgtStockInfo for each page mode.
 */
public class StockListInfo
{
}
