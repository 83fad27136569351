/*
 * Finds a stock's market, first through MiddlewareProxy and then by an HTTP search, on
 * TaskExecutor threads, and reports results through a required Handler. searchStock and
 * searchBatch only queue a SingleSearchRunnable or a BatchSearchRunnable. Those runnables call
 * requestStock, which GBK-encodes the stock name into a URL, splits the reply with parseResponse
 * and picks the entry whose normalized code matches the query. hasError and reqPackageId are
 * shared with the runnables: an unexpected status sets hasError, which the runnables check before
 * any further network search.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class StockSearchClient {
    /**
     * Set by requestStock on a status other than 200, -1 or -2, and cleared on 200.
     */
    boolean hasError;
    /**
     * A reply is kept only if this field still equals the id passed in before the request, so
     * changing it discards replies already in flight.
     */
    int reqPackageId = 1;
    Handler handler = null;

    public StockSearchClient(Handler handler) {
        this.handler = handler;
        // Every result is delivered by message, so a null handler makes construction fail with
        // IllegalArgumentException.
        if (this.handler == null) {
            throw new IllegalArgumentException("handle is null...");
        }
    }

    public void searchBatch(ArrayList<StockInfo> stocks, String market) {
        // A null or empty list schedules nothing, so the handler then gets no 1005 message.
        if (stocks != null && stocks.size() > 0) {
            TaskExecutor.getInstance().execute(new BatchSearchRunnable(this, stocks,
                    market));
        }
    }

    public void searchStock(StockInfo stock, String market, int step) {
        // A null stock schedules nothing; step becomes the what code of the result message.
        if (stock != null) {
            TaskExecutor.getInstance().execute(
                    new SingleSearchRunnable(this, stock, market, step));
        }
    }
    
    String requestStock(StockInfo stockInfo, int reqPackageId,
            String baseUrlFormat) {
        String stockSearchData = "";

        // Without a name there is nothing to query, and the method returns the empty string.
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.name)) {
            String finalStock = stockInfo.name;
            try {
                // If GBK encoding fails, the raw name is used in the URL.
                finalStock = URLEncoder.encode(stockInfo.name, "GBK");
            } catch (UnsupportedEncodingException e) {
                Logger.error("AM_SEARCHER", "GBK", e);
            }

            // The whole string, including the market appended by the runnable, is treated as a
            // format pattern whose specifier receives the encoded name.
            String url = String.format(baseUrlFormat, finalStock);
            Logger.debug("AM_SEARCHER", "StockSearchClient requestStockSearchString url="
                            + url);
            //超时3秒
            HttpResult<String> response = ((GetRequest) RequestFactory.newGetRequest(url.trim()).setTimeout(3000)).perform();
            // Code -1 or a changed package id skips all handling, logs the discard message and
            // returns the empty string.
            if (response.getCode() != -1 && reqPackageId == this.reqPackageId) {
                Logger.debug("AM_SEARCHER", "StockSearchClient requestStockSearchString response.code="
                                + response.getCode());
                if (response.getCode() == 200 || response.getCode() == -2) {
                    // This condition reduces to status -2, which returns the empty string and
                    // leaves hasError unchanged.
                    if (response.getCode() != 200 && response.getCode() == -2) {
                        return stockSearchData;
                    }

                    hasError = false;
                    // A 200 reply with an empty body leaves this block and returns the empty
                    // string after the discard log.
                    if (!TextUtils.isEmpty((CharSequence) response.getBody())) {
                        String content = (String) response.getBody();
                        QuoteParser.parseQuoteHeader(content);
                        ArrayList<StockInfo> stockList = parseResponse((String) response.getBody());

                        if (stockList != null && stockList.size() > 0) {
                            StockInfo resultStock = null;
                            // A single entry is accepted only if its normalized code equals the
                            // query's; for example " 600 000" and "600000" match because spaces
                            // are removed first.
                            if (stockList.size() == 1 && stockList.get(0) != null) {
                                String stockName = normalizeName(stockInfo.code);
                                String stockName2 = normalizeName(stockList
                                        .get(0).code);
                                if (TextUtils.equals(stockName2, stockName)) {
                                    stockSearchData = stockList.get(0).market;
                                    resultStock = stockList.get(0);
                                }
                            } else {
                                String stockName = normalizeName(stockInfo.code);

                                // The loop runs to the end, so the last matching entry wins, not
                                // the first.
                                for (StockInfo stockInfo2 : stockList) {
                                    String stockName2 = normalizeName(stockInfo2.code);
                                    if (TextUtils.equals(stockName2, stockName)) {
                                        resultStock = stockInfo2;
                                        stockSearchData = stockInfo2.market;
                                    }
                                }
                            }

                            // With no match the empty string is returned and nothing is cached.
                            if (resultStock == null) {
                                return stockSearchData;
                            }
                            // The matched entry's code is normalized before it is saved.
                            resultStock.code = normalizeName(resultStock.code);
                            // 搜索的缓存
                            MiddlewareProxy.saveStockRecord(resultStock);
                        }
                        return stockSearchData;
                    }
                } else {
                    hasError = true;
                }
            }
            Logger.debug("AM_SEARCHER", "StockSearchClient 包丢弃或者异常mReqPackageId="
                            + this.reqPackageId + ",reqPackageId"
                    + reqPackageId);
        }

        return stockSearchData;
    }

    final String normalizeName(String stockName) {
        // Null or empty input gives the empty string. Otherwise every space is removed before
        // StockCodeFormatter runs, for example " 00 0001 " becomes "000001" first.
        return !TextUtils.isEmpty(stockName) ? StockCodeFormatter.format(stockName.trim()
                .replaceAll(" ", "")) : "";
    }

    private ArrayList<StockInfo> parseResponse(String response) {
        Logger.debug("AM_SEARCHER", "StockSearchClient parseStockSearchData");
        ArrayList<StockInfo> stockInfo = null;
        String[] fields;
        // Returns null for a null or empty reply, and otherwise a list that may be empty.
        if (response != null && !"".equals(response)) {
            String[] lines = response.split("\n");
            if (lines != null && lines.length > 0) {
                stockInfo = new ArrayList<>();
                for (String line : lines) {
                    // A line needs at least four '|' fields, in the order name, code, type,
                    // market. Shorter lines are skipped and extra fields are ignored, so
                    // "ABC|600000|1|17|x" gives name ABC, code 600000, type 1, market 17.
                    fields = line.split("\\|");
                    if (fields != null && fields.length >= 4) {
                        StockInfo stock = new StockInfo();
                        stock.name = fields[0];
                        stock.code = fields[1];
                        stock.stockType = fields[2];
                        stock.market = fields[3];
                        stockInfo.add(stock);
                    }
                }
            }
        }

        return stockInfo;
    }
}
