package com.evtanix.optimize;

/**
 * Tells a stock's trade rules from its market and code.
 */
public class StockCodeUtils
{
	/** The platform-trade (平台交易) markets, traded through their own pages (3300). */
	private static final String[] PTJYL_MARKETS = { "209", "210" };
	/** The special-transfer (特别转让) markets. */
	private static final String[] SPECIAL_TRADE_MARKETS = { "21", "37" };

	public static boolean isPtjylMarket(String market)
	{
		return contains(PTJYL_MARKETS, market);
	}

	/** A stock under special transfer: its market is one of them, or its code is a delisted one's (400, 420). */
	public static boolean isSpecialTradeStock(String market, String code)
	{
		return contains(SPECIAL_TRADE_MARKETS, market)
				|| code != null && (code.startsWith("400") || code.startsWith("420"));
	}

	private static boolean contains(String[] values, String value)
	{
		for (String v : values)
		{
			if (v.equals(value))
			{
				return true;
			}
		}
		return false;
	}
}
