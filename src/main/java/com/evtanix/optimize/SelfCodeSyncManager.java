/*
 * Loads the self-stock tables' column ids and names once from paired resource arrays into one
 * shared instance, so index i of each array describes the same column.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The columns the self-stock tables show: their field ids and names, in order.
 */
public class SelfCodeSyncManager
{
	private static SelfCodeSyncManager instance;
	private final int[] columnIds;
	private final String[] columnNames;

	private SelfCodeSyncManager(Context context)
	{
		columnIds = context.getResources().getIntArray(R.array.selfcode_column_ids);
		columnNames = context.getResources().getStringArray(R.array.selfcode_column_names);
	}

	public static synchronized SelfCodeSyncManager getInstance(Context context)
	{
		if (instance == null)
		{
			// The application context is used so the long-lived instance does not keep the
			// caller's context.
			instance = new SelfCodeSyncManager(context.getApplicationContext());
		}
		return instance;
	}

	public int[] getColumnIds()
	{
		return columnIds;
	}

	public String[] getColumnNames()
	{
		return columnNames;
	}
}
