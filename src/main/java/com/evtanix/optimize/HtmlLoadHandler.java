package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;

/**
 * The handler to render the file from the file-system into the {@link android.webkit.WebView}.
 */
public class HtmlLoadHandler extends Handler {
    final GGTHtmlTest page;

    private HtmlLoadHandler(GGTHtmlTest page) {
        this.page = page;
    }

    public HtmlLoadHandler(GGTHtmlTest page, HtmlFileWriter writer) {
        this(page);
    }

    /**
     * Handles only what 1, which HtmlFileWriter sends once the file is closed; other values are
     * ignored.
     */
    public void handleMessage(android.os.Message resp) {
        switch (resp.what) {
            case 1:   // get file url and load into the webview
                String url = "file://" + page.getContext().getFilesDir() + "/" + GGTHtmlTest.getHtmlFileName(page);
                GGTHtmlTest.getWebView(page).loadUrl(url);
                break;
        }
    }
}
