package com.evtanix.android.component.qs.huajin;

import android.os.Bundle;

/**
 * The ad browser page's (3708, 6007) parameter: the web view it was opened from and the address it
 * shows. The page itself is one of the app's web pages; the other pages only build its parameter here.
 */
public class AdBrowser
{
    public static Bundle createAdEnity(String webView, String url)
    {
        Bundle entity = new Bundle();
        entity.putString("webview", webView);
        entity.putString("url", url);
        return entity;
    }
}
