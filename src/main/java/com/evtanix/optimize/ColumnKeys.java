package com.evtanix.optimize;

/**
 * The rankings of the Shanghai/Shenzhen page: the field id each is sorted by, and the order
 * (0 largest first, 1 smallest first).
 */
public class ColumnKeys
{
	public static final int[] RISE = { 34818, 0 };
	public static final int[] FALL = { 34818, 1 };
	public static final int[] FAST_RISE = { 48, 0 };
	public static final int[] TURNOVER_RATE = { 34312, 0 };
	public static final int[] VOLUME_RATIO = { 34311, 0 };
	public static final int[] AMOUNT = { 19, 0 };
}
