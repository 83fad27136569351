package com.evtanix.optimize;

import android.content.Context;

import java.util.Map;

/**
 * Counts what the user does: each event is written to the app's log with its parameters.
 */
public class ActionStatistics {
    private static ActionStatistics instance;

    public static synchronized ActionStatistics getInstance(Context context) {
        if (instance == null) {
            instance = new ActionStatistics();
        }
        return instance;
    }

    public void report(String page, String action, String target, Object extra, Context context,
            Map<String, String> params, String event) {
        Logger.info("ActionStatistics", event + " " + params);
    }
}
