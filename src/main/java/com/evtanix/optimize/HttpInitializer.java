/*
 * Sets up the shared app context with request timeouts, an HttpUrlStack and a cache.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Build;

public class HttpInitializer {

    public static void initialize(Context context) {
        RequestQueueBuilder builder = new RequestQueueBuilder();
        // The stack's response cache is 20971520 bytes (20 MiB). The disk CacheImpl is used only
        // below API 14, where HttpUrlStack installs no HttpResponseCache.
        AppContext2.init(context, builder.connectTimeout(20000)
                .readTimeout(30000)
                .httpStack(new HttpUrlStack(20971520))
                .cache(Build.VERSION.SDK_INT < 14 ? new CacheImpl(context) : null));
    }
}
