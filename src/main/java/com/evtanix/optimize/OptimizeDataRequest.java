/*
 * Loads a list of stock records and rebuilds it from array packets. refresh() picks the first
 * request from JrykSettings. When the settings are enabled and the mode is not 1, it starts with
 * FirstPageRequest; otherwise it goes straight to PageDataRequest with the settings' cache key.
 * Every path ends in parseData on this object, after which the caller stores currentPacket and
 * chains a NextPageRequest. The cache table and stockList are inherited fields.
 */
package com.evtanix.optimize;

import java.util.Hashtable;

public class OptimizeDataRequest extends BaseOptimizeRequest {

    /**
     * 初始化
     */
    public OptimizeDataRequest() {
        super(true);
        // Each construction starts with a new, empty Hashtable as the cache.
        initCache();
    }

    private void initCache() {
        this.cache = new Hashtable();
    }

    public void refresh() {
        requestFirstPage();
    }

    private void requestFirstPage() {
        JrykSettings settings = JrykSettings.getInstance();
        if (settings.isEnabled() && settings.getMode() != 1) {
            FirstPageRequest firstPageRequest = new FirstPageRequest(this);
            firstPageRequest.request();
        } else {
            String lsCacheKey_inBG = settings.getCacheKey(true);
            PageDataRequest dataRequest = new PageDataRequest(this);
            dataRequest.sendRequest(lsCacheKey_inBG);
        }
    }

    final CachedPacket getPendingPacket() {
        return null;
    }

    @Override
    public void parseData(DataPacket packet) {
        // A packet that is not an ArrayPacket empties stockList and adds nothing.
        if (!(packet instanceof ArrayPacket)) {
            if (this.stockList != null) {
                this.stockList.clear();
                return;
            }
        } else {
            if (this.stockList != null) {
                this.stockList.clear();
            }
            ArrayPacket arrayPacket = (ArrayPacket) packet;
            // The row count is the expected record count. All four columns must be present with
            // exactly that many entries, or the cleared list stays empty.
            int nReqId = arrayPacket.getRowCount();
            String[] arrStockCode = arrayPacket.getColumnData(2102);
            String[] arrStockName = arrayPacket.getColumnData(2129);
            String[] arrMarket = arrayPacket.getColumnData(2128);
            String[] arrDirection = arrayPacket.getColumnData(2109);
            if (arrStockCode != null && arrStockName != null && arrMarket != null && arrDirection != null) {
                if (arrStockCode.length == nReqId && arrStockName.length == nReqId && arrMarket.length == nReqId && arrDirection.length == nReqId) {
                    for (int i = 0; i < nReqId; i++) {
                        StockRecord stockRecord = new StockRecord();
                        stockRecord.stockCode = arrStockCode[i];
                        stockRecord.stockName = arrStockName[i];
                        stockRecord.market = arrMarket[i];
                        // A row is kept only when its direction is one of the two sell labels
                        // (isBuy false) or one of the two buy labels (isBuy true) and isValid()
                        // accepts it. Any other direction is dropped. Example: 3 rows labelled
                        // sell, buy and something else give at most 2 records.
                        if ("卖出".equals(arrDirection[i]) || "证券卖出".equals(arrDirection[i])) {
                            stockRecord.isBuy = false;
                            if (stockRecord.isValid()) {
                                this.stockList.add(stockRecord);
                            }
                        } else if ("买入".equals(arrDirection[i]) || "证券买入".equals(arrDirection[i])) {
                            stockRecord.isBuy = true;
                            if (stockRecord.isValid()) {
                                this.stockList.add(stockRecord);
                            }
                        }
                    }
                }
            }
        }
    }
}
