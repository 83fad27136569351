package com.evtanix.optimize;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Counts the user's actions by name, in the app's preferences, with what the last one carried.
 */
public class ActionStatistics
{
	private static ActionStatistics instance;
	private final SharedPreferences prefs;

	private ActionStatistics(Context context)
	{
		prefs = context.getApplicationContext().getSharedPreferences("_sp_action_statistics", Context.MODE_PRIVATE);
	}

	public static synchronized ActionStatistics getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ActionStatistics(context);
		}
		return instance;
	}

	/** Counts one action; the page, frame and object ids say where it happened, extras what it carried. */
	public void onEvent(String pageId, String frameId, String objectId, Object target, Context context,
			Map<String, String> extras, String action)
	{
		prefs.edit().putInt(action, prefs.getInt(action, 0) + 1)
				.putString(action + "_extras", extras == null ? "" : extras.toString()).apply();
		Logger.debug("ActionStatistics", action + " " + (extras == null ? "" : extras));
	}
}
