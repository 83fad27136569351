package com.evtanix.optimize;

import java.math.BigDecimal;

/**
 * The price range in which an after-hours negotiated transfer may be declared: the day's lowest to
 * highest price, or, with no trade yet, the limit-down price to the last close.
 */
public class PriceFormatter
{
	public static String format(String transMethod, String lastClose, String high, String low, String limitDown)
	{
		if (transMethod == null || transMethod.length() == 0)
		{
			return "--";
		}
		if (isPrice(low) && isPrice(high))
		{
			return low + "-" + high;
		}
		if (isPrice(limitDown) && isPrice(lastClose))
		{
			return limitDown + "-" + lastClose;
		}
		return "--";
	}

	private static boolean isPrice(String text)
	{
		return TextUtil.isNumeric(text) && new BigDecimal(text).signum() > 0;
	}
}
