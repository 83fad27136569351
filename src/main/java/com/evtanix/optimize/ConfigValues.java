package com.evtanix.optimize;

import android.util.SparseIntArray;

/**
 * Numeric configuration values by id. A value that was never set equals its own id, so two unset
 * values never compare equal.
 */
public class ConfigValues
{
	private static final SparseIntArray values = new SparseIntArray();

	public static int get(int id)
	{
		synchronized (values)
		{
			return values.get(id, id);
		}
	}
}
