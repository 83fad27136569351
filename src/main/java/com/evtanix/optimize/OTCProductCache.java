package com.evtanix.optimize;

/**
 * The OTC products the product list last received, for pages that need a product's other columns.
 */
public class OTCProductCache
{
	public static TableData products;
}
