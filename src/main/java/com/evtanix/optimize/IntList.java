package com.evtanix.optimize;

import java.util.ArrayList;

/**
 * One column of a stock list, row by row: codes, names or market ids.
 */
public class IntList extends ArrayList<String>
{
}
