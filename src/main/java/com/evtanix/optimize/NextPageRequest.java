/*
 * Runs in two steps. The capital reply becomes a map of first values, keyed by the ids in
 * BaseOptimizeRequest.ids, and goes to the page. If the owner's refreshHoldings is set, the same
 * client then asks for holdings, whose rows become HoldingItems on the owner and whose codes go to
 * the quote request. The client unregisters after any reply that sends no further request.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * After today's deals: asks for the capital (2605/1807), shows its figures, then for the
 * holdings (2605/1808), and asks the page for their quotes.
 */
public class NextPageRequest implements RequestClient2 {
    private static final int FRAME = 2605;
    private static final int PAGE_CAPITAL = 1807;
    private static final int PAGE_HOLDINGS = 1808;
    final BaseOptimizeRequest owner;

    public NextPageRequest(BaseOptimizeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void request() {
        MiddlewareProxy.sendRequest(FRAME, PAGE_CAPITAL, instanceId(), "reqctrl=2012");
    }

    private int instanceId() {
        try {
            return ClientManager.getInstanceId(this);
        } catch (InstanceException e) {
            e.printStackTrace();
            // Sends -1 when no instance id can be had.
            return -1;
        }
    }

    @Override
    public void receive(DataPacket packet) {
        if (!(packet instanceof ArrayPacket)) {
            ClientManager.removeClient(this);
            return;
        }
        ArrayPacket table = (ArrayPacket) packet;
        if (packet.getPageId() == PAGE_CAPITAL) {
            Hashtable<Integer, String> figures = new Hashtable<Integer, String>();
            for (int id : BaseOptimizeRequest.ids) {
                String[] column = table.getColumnData(id);
                // Columns that are missing, empty or have a null first value are skipped, since a
                // Hashtable takes no null values.
                if (column != null && column.length > 0 && column[0] != null) {
                    figures.put(id, column[0]);
                }
            }
            owner.page.updateCaptialView(figures);
            if (owner.refreshHoldings) {
                MiddlewareProxy.sendRequest(FRAME, PAGE_HOLDINGS, instanceId(), "");
                // Returns before removeClient so the client stays registered for the holdings
                // reply.
                return;
            }
        } else if (packet.getPageId() == PAGE_HOLDINGS) {
            readHoldings(table);
        }
        ClientManager.removeClient(this);
    }

    private void readHoldings(ArrayPacket table) {
        ArrayList<HoldingItem> holdings = new ArrayList<HoldingItem>();
        String[] codes = table.getColumnData(2102);
        StringBuilder codeList = new StringBuilder();
        // Without column 2102 no row is read, and both the list and the code string stay empty.
        for (int row = 0; codes != null && row < table.getRowCount(); row++) {
            HoldingItem item = new HoldingItem();
            item.stockCode = codes[row];
            item.stockName = cell(table, 2103, row);
            item.holdCount = cell(table, 2117, row);
            item.costPrice = cell(table, 2122, row);
            item.setLatestPrice(cell(table, 2124, row));
            item.storedPrice = item.marketPrice;
            item.storedValue = cell(table, 2125, row);
            item.storedYieldRate = cell(table, 3616, row);
            String market = cell(table, 2128, row);
            // A market of 17 or 33 gives 1; any other or missing value gives 0.
            item.marketType = "17".equals(market) || "33".equals(market) ? 1 : 0;
            holdings.add(item);
            // Codes A, B, C give A|B|C.
            codeList.append(codeList.length() > 0 ? "|" : "").append(item.stockCode);
        }
        owner.holdings = holdings;
        if (owner.page.isNeedUpdateStockListView()) {
            owner.page.updateStockListView(holdings);
        }
        // Called even when no row was read, and then it passes an empty string.
        owner.page.requestHangqing(codeList.toString());
    }

    private static String cell(ArrayPacket table, int id, int row) {
        String[] column = table.getColumnData(id);
        // Null when the column is missing or shorter than the row index.
        return column == null || row >= column.length ? null : column[row];
    }
}
