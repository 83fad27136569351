package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

import java.util.Hashtable;
import java.util.Locale;

/**
 * The quotes of the held stocks (2250/1811: code 4, latest 10, last close 6), from which the
 * holdings' profit of today is worked out and shown on the page.
 */
public class QuoteRequest implements RequestClient2 {
    private final WeituoFirstPage page;
    /** The codes asked for, joined by '|'. */
    public String stockCode;

    public QuoteRequest(WeituoFirstPage page) {
        this.page = page;
    }

    @Override
    public void request() {
        try {
            MiddlewareProxy.sendRequest(2250, 1811, ClientManager.getInstanceId(this), "stockcode=" + stockCode);
        } catch (InstanceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataPacket packet) {
        if (!(packet instanceof ArrayPacket)) {
            return;
        }
        ArrayPacket table = (ArrayPacket) packet;
        String[] codes = table.getColumnData(4);
        String[] latest = table.getColumnData(10);
        String[] close = table.getColumnData(6);
        BaseOptimizeRequest figures = page.dataLoader;
        CalcResult result = new PositionCalculator().calculateHoldings(codes, latest, close,
                figures.getHoldings(), figures.getStockList(), table.getRowCount(), true);
        if (result.valid) {
            Hashtable<Integer, String> profit = new Hashtable<Integer, String>();
            profit.put(BaseOptimizeRequest.TODAY_PROFIT, String.format(Locale.US, "%.2f", result.todayProfit));
            page.updateCaptialView(profit);
        }
    }
}
