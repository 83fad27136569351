package com.evtanix.optimize;

import android.content.Context;

/**
 * The HTTP kit's context: the application and the shared request settings, set once by
 * HttpInitializer.
 */
public class AppContext2 {
    private static Context context;
    private static RequestQueueBuilder settings;

    public static void init(Context context, RequestQueueBuilder settings) {
        AppContext2.context = context.getApplicationContext();
        AppContext2.settings = settings;
    }

    public static Context getContext() {
        return context;
    }

    static RequestQueueBuilder getSettings() {
        return settings;
    }
}
