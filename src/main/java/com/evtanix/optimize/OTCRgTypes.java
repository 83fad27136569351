package com.evtanix.optimize;

/**
 * A product's buy flag (column 2667), with the button wording and page title of each.
 */
public class OTCRgTypes
{
	public static final String[] flags = { "rg", "sg", "dt" };
	public static final String[] actionNames = { "认购", "申购", "定投" };
	public static final String[] titles = { "产品认购", "产品申购", "产品定投" };
}
