package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKQueryMark;

import java.lang.reflect.Array;

/**
 * Runnable task that populates the data table from the response message from the back-end.
 */
public class QueryMarkTableTask implements Runnable {
    final HKQueryMark page;
    final ArrayPacket data;

    public QueryMarkTableTask(HKQueryMark page, ArrayPacket data) {
        this.page = page;
        this.data = data;
    }

    @Override
    public void run() {
        // colCount holds the row count and sizes the first index of the tables below.
        int colCount = this.data.getRowCount();
        int linkCount = this.data.getTotalCount();
        String[] headerLabels = this.data.getHeaderNames();
        HKQueryMark.setHeaderNames(this.page, this.data.getHeaderNames());
        int[] dataNames = this.data.getDataIds();
        // Without data ids nothing is updated and the page keeps its previous model.
        if (null != dataNames) {
            int[] colors = new int[dataNames.length];
            for (int i = 0; i < dataNames.length; i++) {
                // Every header column gets the same colour.
                colors[i] = -16777216;
            }
            int[][] dataValues = (int[][]) Array.newInstance(Integer.TYPE, colCount, dataNames.length);
            String[][] dataStrings = (String[][]) Array.newInstance(String.class, colCount, dataNames.length);
            // Tables are indexed [row][column], so row j of field i lands at dataStrings[j][i]. A
            // field lacking string or colour data keeps null text and colour 0 in its column.
            for (int i = 0; i < dataNames.length; i++) {
                int name = dataNames[i];
                String[] dataString = this.data.getStringData(name);
                int[] dataArray = this.data.getColorData(name);

                if (dataString != null && dataArray != null) {
                    for (int j = 0; j < colCount; j++) {
                        dataStrings[j][i] = dataString[j];
                        dataValues[j][i] = dataArray[j];
                    }
                }
            }
            PageRequestBase pageRequestBase = new PageRequestBase(this.page);
            pageRequestBase.dataIds = dataNames;
            pageRequestBase.rowCount = colCount;
            pageRequestBase.totalCount = linkCount;
            pageRequestBase.dataStrings = dataStrings;
            pageRequestBase.dataColors = dataValues;
            pageRequestBase.headerNames = headerLabels;
            // beginIndex and totalSize are read only when the field's attribute bits under mask
            // 28672 equal 8192. Otherwise they keep their defaults.
            if ((this.data.getFieldAttribute(34056) & 28672) == 8192) {
                Object value = this.data.getFieldValue(34056);
                if (value != null) {
                    pageRequestBase.beginIndex = ((Integer) value).intValue();
                } else {
                    pageRequestBase.beginIndex = 0;
                }
            }
            // Posted rather than run inline, so the tip check runs in a later message of the
            // page's queue.
            page.post(new NoResultTipRunnable(this, pageRequestBase));
            if ((this.data.getFieldAttribute(34055) & 28672) == 8192) {
                Object value = this.data.getFieldValue(34055);
                if (value != null) {
                    pageRequestBase.totalSize = ((Integer) value).intValue();
                } else {
                    pageRequestBase.totalSize = 0;
                }
            }
            // The adapter, the header and the page all share the same model object.
            this.page.simpleListAdapter.setModel(pageRequestBase);
            this.page.model = pageRequestBase;
            this.page.header.setModel(pageRequestBase);
            this.page.header.setValues(headerLabels, colors);
            this.page.listview.setListHeader(this.page.header);
            if (this.page.simpleListAdapter != null) {
                this.page.simpleListAdapter.notifyDataSetChanged();
            }
        }
    }
}
