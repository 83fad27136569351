package com.evtanix.optimize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.evtanix.android.component.CommonBrowserLayout;

/**
 * Opens the page a link names: client.html links through ClientHtmlJumper, web addresses in the
 * app's browser page (2805) or, when not asked to stay in the app, in the device's browser.
 */
public class UrlJumpHandler
{
    /** The app's own link to one of its pages. */
    public static boolean isClientUrl(String url)
    {
        return url != null && url.contains("client.html");
    }

    /** A client.html link to be opened in the web frame (3474) instead of the page its webid names. */
    public static boolean isFrameUrl(String url)
    {
        return isClientUrl(url) && url.toLowerCase().contains("frame=1");
    }

    /**
     * Opens the link; false when there is nothing to open. webView, referer, target and extras name
     * where the link came from; a link from native pages has none.
     */
    public boolean handleJump(WebView webView, String url, String referer, String target, Activity activity,
            Bundle extras, boolean inApp, String title)
    {
        if (url == null || url.length() == 0)
        {
            return false;
        }
        if (isClientUrl(url))
        {
            return ClientHtmlJumper.handleClientHtmlUrl(url, title);
        }
        if (inApp)
        {
            TradeRequest request = new TradeRequest(1, 2805);
            request.setParam(new RequestParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url)));
            MiddlewareProxy.sendRequestInfo(request);
        }
        else
        {
            try
            {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            catch (ActivityNotFoundException e)
            {
                return false;
            }
        }
        return true;
    }
}
