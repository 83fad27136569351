/*
 * Reads the system display density once, when the class first loads.
 */
package com.evtanix.optimize;

import android.content.res.Resources;

/**
 * The screen's measures.
 */
public class DisplayInfo
{
	public static float density = Resources.getSystem().getDisplayMetrics().density;
}
