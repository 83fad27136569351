package com.evtanix.optimize;

import android.app.Activity;

/**
 * The trade accounts saved on this device, one manager for the app.
 */
public class AccountManager
{
	private static AccountManager instance;
	private final Activity activity;
	private String[] accounts = new String[0];

	private AccountManager(Activity activity)
	{
		this.activity = activity;
	}

	public static synchronized AccountManager getInstance(Activity activity)
	{
		if (instance == null)
		{
			instance = new AccountManager(activity);
		}
		return instance;
	}

	/** Reads the saved accounts again. */
	public void refresh()
	{
		String saved = SpUtil.getString(activity, "_sp_weituo_accounts", "accounts");
		accounts = saved == null || saved.length() == 0 ? new String[0] : saved.split(",");
	}
}
