/*
 * Shows a scrollable table of vote-query results, requesting the rows from the middleware and
 * filling the table when the reply arrives. request() sends the query when the user is logged in;
 * otherwise it falls back to a default query and handler message. Incoming packets reach
 * receive(), which forwards them as handler messages: what 1 for table data and what 2 for
 * notices. updateTable copies the reply column by column into a model and hands it to the list
 * adapter. The static accessors expose updateTable and the private fields to other classes, such
 * as the handler that consumes these messages.
 */
package com.evtanix.android.weituo.shvote;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.WeiTuoTableAdapter;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.SzVoteTableUpdater;
import com.evtanix.optimize.SzVoteEmptyNotice;
import com.evtanix.optimize.SzVoteTableModel;
import com.evtanix.optimize.SzVoteHandler;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.ParamBundle;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.lang.reflect.Array;

public class SzVoteQuery  extends ColumnDragableTableWeiTuo implements PageLifecycle, RequestClient2{
    private int[] columnIds;
    private int[] columnOrder;
    private SzVoteHandler handler;
    /**
     * Function id passed with every logged-in query in requestData.
     */
    private int functionId = 22319;
    private String[] titles = null;

    public static void handleTableData(SzVoteQuery query, ArrayPacket tableModel) {
        query.updateTable(tableModel);
    }

    public static int[] getColumnOrder(SzVoteQuery query) {
        return query.columnOrder;
    }

    public static int[] getColumnIds(SzVoteQuery query) {
        return query.columnIds;
    }

    public static String[] getTitles(SzVoteQuery query) {
        return query.titles;
    }

    public SzVoteQuery(Context context) {
        super(context);
    }

    public SzVoteQuery(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    public int OnNotifyProcess(String msg){
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
        // Unregisters this page from ClientManager, so getInstanceId can no longer resolve it and
        // replies should stop reaching receive().
        ClientManager.removeClient(this);
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
    }

    /**
     * Runs from onPageFinishInflate and must finish before any reply arrives, because receive()
     * and showDefaultQuery() dereference the handler created on the last line here. The header has
     * sorting turned off and shares uiHandler with the list.
     */
    private void initViews() {
        this.simpleListAdapter = new WeiTuoTableAdapter(this);
        this.listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
        this.listview.setAdapter(this.simpleListAdapter);
        this.listview.setOnScrollListener(this);
        this.listview.setOnItemClickListener(this);
        this.listview.setDragableListViewTouchListener(this);
        this.header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        this.header.setSortable(false);
        this.header.setMhandler(this.uiHandler);
        this.handler = new SzVoteHandler(this);
    }

    @Override
    public void receive(DataPacket frameNode){
        // Builds no views itself: a table packet goes out as message what 1 and a notice as what
        // 2, both carrying the packet in obj. Any other packet type is dropped silently.
        if (frameNode instanceof ArrayPacket) {
            ArrayPacket tableModel = (ArrayPacket) frameNode;
            Message message = Message.obtain();
            message.what = 1;
            message.obj = tableModel;
            this.handler.sendMessage(message);
        } else if (frameNode instanceof NoticeMessage) {
            Message message = new Message();
            message.what = 2;
            message.obj = frameNode;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Returns without changing anything when the reply has no column ids. Otherwise it replaces
     * the adapter model and this.model with a fresh one covering rows 0 to rowCount.
     */
    private void updateTable(ArrayPacket tableModel) {
        int rowCount = tableModel.getRowCount();
        int total = tableModel.getTotalRowCount();
        String[] titles2 = tableModel.getColumnNames();
        int[] ids = tableModel.getColumnIds();
        if (ids != null) {
            // Each entry is set to -1 here.
            this.columnOrder = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                this.columnOrder[i] = -1;
            }
            // Both grids are indexed [row][column]; for rowCount 2 and 3 ids each is 2 by 3, with
            // the cell at showData[1][2] taken from row 1 of the third id's column. Each column's
            // arrays must hold at least rowCount entries.
            int[][] data = (int[][]) Array.newInstance(Integer.TYPE, rowCount, ids.length);
            String[][] showData = (String[][]) Array.newInstance(String.class, rowCount, ids.length);
            if (rowCount >= 0) {
                for (int i2 = 0; i2 < ids.length && i2 < ids.length; i2++) {
                    int id = ids[i2];
                    String[] showValues = tableModel.getColumnData(id);
                    int[] lineColorIdValues = tableModel.getColumnColors(id);
                    // A column missing either its texts or its colors is skipped, leaving null
                    // text and color 0 in those cells.
                    if (showValues != null && lineColorIdValues != null) {
                        for (int j = 0; j < rowCount; j++) {
                            showData[j][i2] = showValues[j];
                            data[j][i2] = lineColorIdValues[j];
                        }
                    }
                }
                SzVoteTableModel model = new SzVoteTableModel(this);
                model.columnIds = ids;
                model.rows = rowCount;
                model.totalSize = total;
                model.values = showData;
                model.colors = data;
                model.columnNames = titles2;
                model.endIndex = rowCount;
                model.startIndex = 0;
                this.simpleListAdapter.setModel(model);
                this.model = model;
                this.uiHandler.post(new SzVoteTableUpdater(this, model, titles2));
                // Both the table refresh and this notice are posted rather than run directly. The
                // notice goes on the view's own queue and shows when either the returned row count
                // or the total count is zero.
                if (rowCount == 0 || total == 0) {
                    post(new SzVoteEmptyNotice(this));
                }
            }
        }
    }

    /**
     * Not-logged-in path: sends message what 0 to the handler, then a TradeRequest with the given
     * ids through the middleware.
     */
    private void showDefaultQuery() {
        Message message = Message.obtain();
        message.what = 0;
        this.handler.sendMessage(message);
        TradeRequest request = new TradeRequest(0, 2602);
        MiddlewareProxy.sendRequestInfo(request);
    }

    /**
     * Yields -1 when ClientManager cannot resolve this page.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = ClientManager.getInstanceId(this);
        } catch (InstanceException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    private void requestData() {
        if (!MiddlewareProxy.getUserConfig().isLoggedIn()) {
            showDefaultQuery();
            return;
        }
        ParamBundle frame = new ParamBundle();
        MiddlewareProxy.sendRequest(3841, this.functionId, getInstanceId(), frame.toRequestString());
    }

    @Override
    public void request() {
        requestData();
    }
}
