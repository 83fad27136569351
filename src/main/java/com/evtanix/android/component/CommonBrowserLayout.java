package com.evtanix.android.component;

import android.os.Bundle;

/**
 * The browser page's (2805, 6008) parameter: the title and address it shows. The page itself is one
 * of the app's web pages; the other pages only build its parameter here.
 */
public class CommonBrowserLayout
{
    public static Bundle createCommonBrowserEnity(String title, String url)
    {
        Bundle entity = new Bundle();
        entity.putString("title", title);
        entity.putString("url", url);
        return entity;
    }
}
