package com.evtanix.optimize;

/**
 * The NEEQ (股转/新三板) classified lists: each list page's three groups, by the field id they rank by
 * and the order (0 largest first, 1 smallest first), and the classify id of each page row (the pages
 * 2880, 2881, 2882, 2883, 2884 and 2887) and layer (all, innovation, base).
 */
public class XSBDataConstant
{
	public static final int[] FIRST_GROUP_CONFIG = { 34818, 0 };
	public static final int[] SECOND_GROUP_CONFIG = { 34818, 1 };
	public static final int[] THIRD_GROUP_CONFIG = { 19, 0 };
	public static final String[][] LAYER_CODES = {
			{ "101", "102", "103" },
			{ "111", "112", "113" },
			{ "121", "122", "123" },
			{ "131", "131", "131" },
			{ "141", "141", "141" },
			{ "151", "152", "153" } };
}
