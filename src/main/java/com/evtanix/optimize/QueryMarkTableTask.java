/*
 * Turns a column-oriented ArrayPacket into the row-by-column string and colour matrices of a
 * PageRequestBase, then installs that model in the page's adapter, header and list view. Paging
 * values come from the packet's row counts and may be replaced by extra fields 34056 and 34055. If
 * the packet has no column ids, nothing on the page changes.
 */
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
        // colCount holds the number of rows and sizes the first dimension of both matrices.
        // linkCount is the total row count, used as totalSize unless it is overridden below.
        int colCount = this.data.getRowCount();
        int linkCount = this.data.getTotalRowCount();
        String[] headerLabels = this.data.getColumnNames();
        HKQueryMark.setHeaderNames(this.page, this.data.getColumnNames());
        int[] dataNames = this.data.getColumnIds();
        if (null != dataNames) {
            // Every header column gets the same colour value.
            int[] colors = new int[dataNames.length];
            for (int i = 0; i < dataNames.length; i++) {
                colors[i] = -16777216;
            }
            // The matrices are indexed [row][column]: with 3 rows and 2 column ids, both are 3 by
            // 2.
            int[][] dataValues = (int[][]) Array.newInstance(Integer.TYPE, colCount, dataNames.length);
            String[][] dataStrings = (String[][]) Array.newInstance(String.class, colCount, dataNames.length);
            for (int i = 0; i < dataNames.length; i++) {
                int name = dataNames[i];
                String[] dataString = this.data.getColumnData(name);
                int[] dataArray = this.data.getColumnColors(name);

                // A column with no data or no colours keeps null strings and 0 colours; otherwise
                // its arrays must hold at least colCount entries.
                if (dataString != null && dataArray != null) {
                    for (int j = 0; j < colCount; j++) {
                        // Transposes the packet: row j of column i lands at [j][i], so the second
                        // column's third value goes to [2][1].
                        dataStrings[j][i] = dataString[j];
                        dataValues[j][i] = dataArray[j];
                    }
                }
            }
            PageRequestBase pageRequestBase = new PageRequestBase(this.page);
            pageRequestBase.columnIds = dataNames;
            pageRequestBase.rows = colCount;
            pageRequestBase.totalSize = linkCount;
            pageRequestBase.status = 1;
            pageRequestBase.values = dataStrings;
            pageRequestBase.colors = dataValues;
            pageRequestBase.columnNames = headerLabels;
            // startIndex and totalSize are read only when the field's attribute bits under mask
            // 28672 equal 8192. Otherwise they keep their defaults.
            if ((this.data.getExtraType(34056) & 28672) == 8192) {
                Object value = this.data.getExtraValue(34056);
                if (value != null) {
                    // The extra value must be an Integer; a null value sets 0.
                    pageRequestBase.startIndex = ((Integer) value).intValue();
                } else {
                    pageRequestBase.startIndex = 0;
                }
            }
            // The tip runnable receives this same model object, not a copy.
            page.post(new NoResultTipRunnable(this, pageRequestBase));
            if ((this.data.getExtraType(34055) & 28672) == 8192) {
                Object value = this.data.getExtraValue(34055);
                if (value != null) {
                    pageRequestBase.totalSize = ((Integer) value).intValue();
                } else {
                    pageRequestBase.totalSize = 0;
                }
            }
            // The model is set on the adapter, the page and the header before the header is
            // attached to the list and the adapter is told to redraw.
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
