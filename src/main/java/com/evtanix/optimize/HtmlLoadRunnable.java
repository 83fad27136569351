/*
 * Turns a received byte payload into content for the description WebView. The bytes are read as
 * GBK text, narrowed by the page's extractData, Base64-decoded and read as UTF-8, and the decoded
 * bytes and HTML string are stored back on the page. Text after the first closing html tag is
 * dropped. A page with a refresh meta tag is reduced to a URL and loaded directly, and anything
 * else is loaded as inline HTML. Any exception is printed and leaves the WebView unchanged.
 */
package com.evtanix.optimize;

import android.util.Base64;

import com.evtanix.android.weituo.component.hkstock.HKStockDescriptionNew;

/**
 * 解析收到的数据并在WebView中加载页面
 */
public class HtmlLoadRunnable implements Runnable {

    final HKStockDescriptionNew page;
    final byte[] htmlBytes;

    public HtmlLoadRunnable(HKStockDescriptionNew page, byte[] htmlBytes) {
        this.page = page;
        this.htmlBytes = htmlBytes;
    }

    @Override
    public void run() {
        try {
            String dataBase64 = new String(htmlBytes, "GBK");
            dataBase64 = HKStockDescriptionNew.extractData(page, dataBase64);
            // Flag 0 is Base64.DEFAULT.
            HKStockDescriptionNew.setDecodedData(page, Base64.decode(dataBase64, 0));
            HKStockDescriptionNew.setHtml(page, new String(HKStockDescriptionNew.getDecodedData(page), "utf-8"));
            int htmlTagEndIndex = HKStockDescriptionNew.getHtml(page).indexOf("</html>");

            if (htmlTagEndIndex >= 0) {
                // Adding 7, the length of "</html>", keeps the tag itself; with the tag at index
                // 100 the result is characters 0 through 106.
                HKStockDescriptionNew.setHtml(page, HKStockDescriptionNew.getHtml(page).substring(0, htmlTagEndIndex + 7));
            }

            // 页面为跳转页时直接加载跳转地址
            if (HKStockDescriptionNew.getHtml(page).contains("http-equiv=\"refresh\"")) {
                HKStockDescriptionNew.setHtml(
                        page,
                        HKStockDescriptionNew.getHtml(page).substring(
                                HKStockDescriptionNew.getHtml(page).indexOf("http://"),
                                HKStockDescriptionNew.getHtml(page).indexOf(".html") + 5));

                HKStockDescriptionNew.getWebView(page).loadUrl(HKStockDescriptionNew.getHtml(page));
            } else {
                // The base and history URLs are null, and the string is declared as UTF-8 HTML.
                HKStockDescriptionNew.getWebView(page).loadDataWithBaseURL(null, HKStockDescriptionNew.getHtml(page), "text/html", "utf-8", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
