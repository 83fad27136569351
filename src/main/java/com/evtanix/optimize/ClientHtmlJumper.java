/*
 * Turns client.html links from web pages into in-app navigation requests sent through
 * MiddlewareProxy. For a link carrying webid, handleClientHtmlUrl splits it on '^' into name=value
 * segments. It collects the page id, embedded url, stock code, tech flag, stock name and market,
 * and hands them to jumpByPageId. jumpByPageId maps the page id to a numeric page, then builds and
 * sends the matching TradeRequest, StockRequest or RequestFrame. Links without webid are matched
 * against a fixed set of action= values instead, and getWebId and getForumId reuse the same
 * segment parsing to pull out one value.
 */
package com.evtanix.optimize;

import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.qs.huajin.AdBrowser;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 处理client.html开头的跳转链接
 */
public class ClientHtmlJumper {

    /**
     * 处理client.html跳链
     */
    public static boolean handleClientHtmlUrl(String url, String curWebView) {
        if (url == null || "".equals(url)) {
            return false;
        }
        // Both client.html and the lowercase text webid must appear in the raw link; this check is
        // case sensitive, while the segment matching below lowercases each segment first.
        if (url.contains("client.html") && url.indexOf("webid") >= 0) {
            String pageId = null;
            String url_ex = null;
            String stockCode = null;
            String tech = null;
            String stockName = null;
            String showMarad;
            showMarad = null;
            String[] sql = TextUtil.split(url, "^");
            if (sql == null) {
                return false;
            }
            // Each segment is tested against the keywords in a fixed order and the first hit wins,
            // so a segment containing url is never read as stockcode, tech or stockname even if it
            // also holds those words. A later segment with the same keyword overwrites the earlier
            // value, and stockmarket and marketid both write the same market variable.
            for (int i = 0; i < sql.length; i++) {
                String sqlStr = sql[i];
                if (sqlStr == null || "".equals(sqlStr)) {
                    continue;
                }
                if (sqlStr.toLowerCase().contains("webid")) {
                    pageId = extractParamValue("webid", sqlStr);
                } else if (sqlStr.toLowerCase().contains("url")) {
                    url_ex = extractParamValue("url", sqlStr);
                } else if (sqlStr.toLowerCase().contains("stockcode")) {
                    stockCode = extractParamValue("stockcode", sqlStr);
                    // Only the first six characters are kept, e.g. stockcode=300033xyz yields
                    // 300033; codes of six or fewer characters pass unchanged.
                    if (stockCode != null && !"".equals(stockCode) && stockCode.length() > 6) {
                        stockCode = stockCode.substring(0, 6);
                    }
                } else if (sqlStr.toLowerCase().contains("tech")) {
                    tech = extractParamValue("tech", sqlStr);
                } else if (sqlStr.toLowerCase().contains("stockname")) {
                    stockName = extractParamValue("stockname", sqlStr);
                } else if (sqlStr.toLowerCase().contains("stockmarket")) {
                    showMarad = extractParamValue("stockmarket", sqlStr);
                } else if (sqlStr.toLowerCase().contains("marketid")) {
                    showMarad = extractParamValue("marketid", sqlStr);
                }
            }

            // The jumpByPageId result is returned as is, so a missing or unparsable webid yields
            // false.
            return jumpByPageId(pageId, url_ex, stockCode, tech, curWebView, stockName, showMarad);
        } else {
            // Links without webid always return true, whether or not one of the action values
            // below matched.
            if (url != null
                    && url.contains("client.html?action=gotostockpool")) {
                MiddlewareProxy.sendRequestInfo(new TradeRequest(
                        1, 2715));
            } else if (url != null
                    && url.contains("client.html?action=gotohdbxg")) {
                // When no valid session exists a login request is sent instead, and both the saved
                // page id and the page request are skipped.
                if (!jumpToLoginIfNeeded()) {
                    // The chosen sub-page id is stored in shared preferences before page 2255
                    // opens; gotohdbxg stores 1284 and gotoldbxg stores 1291, and the two branches
                    // are otherwise identical.
                    SpUtil.putInt(MiddlewareProxy.getPageHostRef().getActivity(),
                            "_sp_hexin_table", "dbxg_page_id", 1284);
                    TradeRequest request = new TradeRequest(
                            1, 2255);
                    request.setFlag(true);
                    MiddlewareProxy.sendRequestInfo(request);
                }
            } else if (url != null
                    && url.contains("client.html?action=gotoldbxg")) {
                if (!jumpToLoginIfNeeded()) {
                    SpUtil.putInt(MiddlewareProxy.getPageHostRef().getActivity(),
                            "_sp_hexin_table", "dbxg_page_id", 1291);
                    TradeRequest request = new TradeRequest(
                            1, 2255);
                    request.setFlag(true);
                    MiddlewareProxy.sendRequestInfo(request);
                }
            } else if (url != null
                    && url.contains("client.html?action=gotoznxg")) {
                TradeRequest request = new TradeRequest(
                        1, 2785);
                MiddlewareProxy.sendRequestInfo(request);
            }
            return true;
        }
    }

    /**
     * Returns the webid value of a client.html link, or null when the link is empty, lacks
     * client.html or webid, or no segment contains webid; only the first matching segment is read.
     */
    public static String getWebId(String url) {
        String pageId = null;
        if (url == null || "".equals(url)) {
            return null;
        }
        if (url.contains("client.html") && url.indexOf("webid") >= 0) {
            String[] sql = TextUtil.split(url, "^");
            if (sql == null) {
                return null;
            }
            for (int i = 0; i < sql.length; i++) {
                String sqlStr = sql[i];
                if (sqlStr == null || "".equals(sqlStr)) {
                    continue;
                }
                if (sqlStr.toLowerCase().contains("webid")) {
                    pageId = extractParamValue("webid", sqlStr);
                    // 只需要获取webid，找到后直接跳出循环
                    break;
                }
            }
        }
        return pageId;
    }

    /**
     * get forumid from client.html url
     */
    public static String getForumId(String url) {
        // Same parsing as getWebId but keyed on forum; the first segment containing forum in any
        // letter case is taken as the match.
        String forumId = null;
        if (url == null || "".equals(url)) {
            return null;
        }
        if (url.contains("client.html") && url.indexOf("forum") >= 0) {
            String[] sql = TextUtil.split(url, "^");
            if (sql == null) {
                return null;
            }
            for (int i = 0; i < sql.length; i++) {
                String sqlStr = sql[i];
                if (sqlStr == null || "".equals(sqlStr)) {
                    continue;
                }
                if (sqlStr.toLowerCase().contains("forum")) {
                    forumId = extractParamValue("forum", sqlStr);
                    // 只需要获取forum，找到后直接跳出循环
                    break;
                }
            }
        }
        return forumId;
    }

    /**
     * Sends a login request and returns true when the user session is absent or invalid, or the
     * login has expired; otherwise it sends nothing and returns false.
     */
    private static boolean jumpToLoginIfNeeded() {
        boolean jumped = false;
        final TradeStatus status = MiddlewareProxy.getUserSession();
        if (status == null || status.isInvalid()
                || HexinApplication.getInstance().isLoginExpired()) {
            MiddlewareProxy.sendRequestInfo(new StockRequest(1, 0, false));
            jumped = true;
        }
        return jumped;
    }

    /**
     * Returns false only when pageId is empty or is neither a known alias nor an integer.
     * Otherwise it returns isStop, which stays true in the default branch and is set to false by
     * the dedicated page cases.
     */
    public static boolean jumpByPageId(String pageId, String url_ex,
                                       String stockCode, String tech, String curWebView,
                                       String stockName, final String stockMarket) {
        if (pageId == null || "".equals(pageId)) {
            return false;
        }
        int id;
        // Named aliases map to fixed pages, e.g. login to 2018 and both cjtj and sdmm to 2205;
        // anything else must parse as an integer, so webid=2804 gives 2804 while webid=abc returns
        // false.
        if (pageId.equals("cjtj")) {
            id = 2205;
        } else if (pageId.equals("ldbxg")) {
            id = 2255;
        } else if (pageId.equals("grzx")) {
            id = 2300;
        } else if (pageId.equals("sdmm")) {
            id = 2205;
        }
        // 登录
        else if (pageId.equals("login")) {
            id = 2018;
        } else if (pageId.equals("souniu")) {
            id = 1566;
        } else {
            try {
                id = Integer.parseInt(pageId);
            } catch (NumberFormatException e) {
                Logger.debug("ClientHtmlJumper", "ClientHtmlJumpjumpCompent -> NumberFormatException");
                return false;
            }
        }
        // A numeric tech value replaces the default button flag 7136; a null or non-numeric value
        // keeps 7136.
        int stockFlag = 7136;
        if (tech != null) {
            try {
                stockFlag = Integer.parseInt(tech);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Logger.debug("ClientHtmlJumper", "ClientHtmlJumptech = " + tech);
                stockFlag = 7136;
            }
        }
        boolean isStop = true;
        Request tradeRequest;
        switch (id) {
            case 2018:
                tradeRequest = new StockRequest(1, 0, false);
                isStop = false;
                break;
            case 2265:
                tradeRequest = new TradeRequest(1, id);
                tradeRequest.setParam(new RequestParam(19, url_ex));
                isStop = false;
                break;
            case 2804:
            case 6008:
                tradeRequest = new TradeRequest(1, id);
                tradeRequest.setParam(new RequestParam(19,
                        CommonBrowserLayout.createCommonBrowserEnity
                                (curWebView, url_ex)));
                isStop = false;
                break;
            case 2300:
                tradeRequest = new StockRequest(1, 1, false, url_ex);
                isStop = false;
                break;
            case 3200:
                // The request targets 2602 when the stock info reports not logged in, otherwise
                // 3200; either way it carries 3200 under param key 5.
                final HgtStockInfo hgt = AppContext.getInstance().getHgtStockInfo();
                if (!hgt.isLoggedIn()) {
                    tradeRequest = new TradeRequest(0, 2602);
                } else {
                    tradeRequest = new TradeRequest(0, 3200);
                }
                tradeRequest.setParam(new RequestParam(5, Integer.valueOf(3200)));
                isStop = false;
                break;
            case 3708:
            case 6007:
                tradeRequest = new TradeRequest(1, id);
                tradeRequest.setParam(new RequestParam(19,
                        AdBrowser.createAdEnity
                                (curWebView, url_ex)));
                isStop = false;
                break;
            case 2633:
            case 2682:
                // 这两个页面在分支内自行发送请求
                final HgtStockInfo stockInfo
                        = MiddlewareProxy.getUserConfig();
                // With neither stock name nor market the target is page 3848. A user who is not
                // logged in goes first to 3474 or 2602, chosen by whether the configured qsid
                // equals 191, and a credit account adds the xy param.
                if (TextUtils.isEmpty(stockName) &&
                        TextUtils.isEmpty(stockMarket)) {
                    if (stockInfo == null || !stockInfo.isLoggedIn()) {
                        if ("191".equals(new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString()).getValue("qsid"))) {
                            tradeRequest = new TradeRequest(0, 3474);
                            tradeRequest.setParam(new RequestParam(12, "3848"));
                        } else {
                            tradeRequest = new TradeRequest(1, 2602);
                            tradeRequest.setParam(new RequestParam(5, Integer.valueOf(3848)));
                        }
                    } else if (!stockInfo.isCreditAccount()) {
                        tradeRequest = new TradeRequest(0, 3848);
                    } else {
                        tradeRequest = new TradeRequest(0, 3848);
                        tradeRequest.setParam(new RequestParam(5, "xy"));
                    }
                    MiddlewareProxy.sendRequestInfo(tradeRequest);
                } else if (!TextUtils.isEmpty(stockName) &&
                        !TextUtils.isEmpty(stockMarket) &&
                        (MiddlewareProxy.isCodeInQsList(4653, R.array.weituo_host_item_pageids) ||
                                MiddlewareProxy.isCodeInQsList(4654, R.array.xgsg_firstpage_id))) {
                    // Reached only when both stock name and market are set and one of the two page
                    // ids is in its configured list. A user who is not logged in goes to 2602
                    // carrying a nested 4654 request under key 52; a credit account goes to 2647.
                    if (stockInfo == null || !stockInfo.isLoggedIn()) {
                        tradeRequest = new TradeRequest(1, 2602);
                        TradeRequest subReq = new TradeRequest(1, 4654);
                        subReq.setParam(new RequestParam(5, Integer.valueOf(4654)));
                        tradeRequest.setParam(new RequestParam(52, subReq));
                    } else if (!stockInfo.isCreditAccount()) {
                        tradeRequest = new TradeRequest(0, 4654);
                        tradeRequest.setParam(new RequestParam(5, Integer.valueOf(4654)));
                    } else {
                        tradeRequest = new TradeRequest(0, 2647);
                    }
                    MiddlewareProxy.sendRequestInfo(tradeRequest);
                }
                // These cases send their own request and return true without reaching the shared
                // send below; when neither condition above holds, nothing is sent.
                return true;
            default:
                // Default pages receive the stock as ButtonData under param key 21, built from the
                // stock info and stockFlag.
                tradeRequest = new TradeRequest(1, id);
                StockInfo data = null;
                if (stockCode != null && stockCode.length() > 0) {
                    // A missing name is looked up from the session by stock code.
                    if (stockName == null) {
                        stockName = MiddlewareProxy
                                .getSessionValue(stockCode);
                    }
                    // stockName为空或id为2205时改用RequestFrame
                    if (stockName != null
                            && !"".equals(stockName.trim()) && id != 2205) {

                    } else {
                        // A RequestFrame replaces the TradeRequest when the name is still blank or
                        // the page is 2205.
                        tradeRequest = new RequestFrame(1, id,
                                (byte) 1, null);
                    }
                    String marketId;
                    // The market comes from the link when given, otherwise from the cached lookup
                    // for the stock code.
                    if (stockMarket != null) {
                        marketId = stockMarket;
                    } else {
                        marketId = MiddlewareProxy.getCachedString(stockCode);
                    }
                    data = new StockInfo(stockName,
                            stockCode, marketId);
                } else {
                    // Without a stock code a fixed example stock is passed, so the page still
                    // receives ButtonData.
                    data = new StockInfo("示例股份", "300033", "17");
                }

                ButtonData bdata = TextUtil.createButtonData(data,
                        stockFlag);
                tradeRequest.setParam(new RequestParam(21,
                        bdata));
                break;
        }

        // Every switch branch except 2633 and 2682 reaches this single send.
        MiddlewareProxy.sendRequestInfo(tradeRequest);
        return isStop;
    }

    /**
     * Returns everything after the parameter name plus one character. For example,
     * stockCode=300033 finds index 0, skips 9+1 characters and returns 300033. The name is located
     * case-insensitively, while the value keeps its original case.
     */
    private static String extractParamValue(String paramName, String input) {
        int nameStartIndex = input.toLowerCase().indexOf(paramName);
        return input.substring(nameStartIndex + paramName.length() + 1);
    }
}
