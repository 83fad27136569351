package com.evtanix.optimize;

/**
 * The markets of foreign exchange rates (外汇), which are quoted but not traded here.
 */
public class WaiHuiCodes
{
	public static final int[] MARKET_IDS = { 120, 121, 122 };
}
