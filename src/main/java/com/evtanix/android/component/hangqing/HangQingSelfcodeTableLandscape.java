/*
 * Shows the user's stock list as a landscape, column-draggable quote table. Column ids and names
 * come from SelfCodeSyncManager; the ids also form the "columnorder" text sent with each request.
 * Each received packet is cached per stock code (values, colours, row flag), so getItemView can
 * draw a listed stock from the cache until live rows cover it. The first-page packet is saved to
 * the shared store on background and remove, and replayed on the first foreground when the sort is
 * still the default. Stock-list changes and sync success are handled by tasks posted to the UI
 * handler. A horizontal swipe is logged once per foreground.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.optimize.ActionStatistics;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.BaseDataRequest;
import com.evtanix.optimize.ColumnDataSet;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageHost;
import com.evtanix.optimize.PopupHandler;
import com.evtanix.optimize.PopupTouchListener;
import com.evtanix.optimize.SelfCodeSyncManager;
import com.evtanix.optimize.SelfStockChangeTask;
import com.evtanix.optimize.SelfStockObserver;
import com.evtanix.optimize.SortStateData;
import com.evtanix.optimize.StockRowData;
import com.evtanix.optimize.SyncSuccessTask;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 自选股的横屏显示
 * 
 */
public class HangQingSelfcodeTableLandscape extends ColumnDragableTable implements SelfStockObserver {

    /**
     * Parallel to columnIds by index; applyColumnNames pairs them up to the shorter length.
     */
    private String[] columnNames = null;
    /**
     * Built once in the constructor as each id followed by "|"; for example, ids {4, 5, 10} give
     * "4|5|10|".
     */
    private StringBuilder headerText = new StringBuilder();
    private LayoutInflater inflater;
    /**
     * The current page id recorded by updateSortTypeFromStock, and sent as the request type.
     */
    private int stockType;
    /**
     * Set to 1 or 3 for some page ids; any other id leaves the previous value.
     */
    private int stockFlag;

    // -1 表示默认排序
    private int sortId = 0xffffffff;

    private int[] columnIds;
    /**
     * The three maps are keyed by stock code and filled together by cacheColumnData. They are
     * cleared when the column set changes on foreground, and on remove unless
     * TextUtil.isKeepCache().
     */
    private HashMap<String, String[]> valuesByCode = new HashMap<String, String[]>();
    private HashMap<String, int[]> colorsByCode = new HashMap<String, int[]>();
    private HashMap<String, Integer> flagsByCode = new HashMap<String, Integer>();
    public SelfCodeSyncManager selfCodeSyncPcManager;

    /**
     * Static, so one flag is shared by all instances; onForeground consumes it once.
     */
    private static boolean needRestore = false;

    /**
     * Row order for getItemView comes from this list, not from the packet.
     */
    private Vector<StockRowData> dataList = null;
    /**
     * Only a packet whose data set starts at row 0 is kept; a copy of it is saved to the shared
     * store.
     */
    private ArrayPacket currentData;// 当前显示的数据
    /**
     * The shared-store replay happens at most once per instance.
     */
    private boolean firstReceive = true;

    /**
     * Positions within columnIds of the special ids; for example, columnIds {10, 4, 34338} yield
     * [1, 2].
     */
    private ArrayList<Integer> specialColumnIndexes = new ArrayList<Integer>();
    private int requestTimeout = 4 * 1000;
    /**
     * While true, onBackground and onRemove leave the tip showing; showPopupTip clears it after a
     * successful show.
     */
    private boolean tipPending = false;

    public final static String TIP = "landscape_tip";

    private PopupWindow tipPopup;

    /**
     * Re-armed on each foreground and cleared after the first qualifying horizontal move, so the
     * swipe is logged once per visit.
     */
    private boolean swipeDetecting = true;
    private int touchSlop;
    private float downX;
    private float downY;

    /**
     * The SHOW_POP_UP_NOTICE message is removed from this handler on background.
     */
    private Handler popupHandler = new PopupHandler(this);

    public final static int SHOW_POP_UP_NOTICE = 1;

    public final static int DISMISS_POP_UP_NOTICE = 2;

    public final static String TAG = "SelfcodeTableLandscape";

    public HangQingSelfcodeTableLandscape(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        selfCodeSyncPcManager = SelfCodeSyncManager.getInstance(ctx);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        columnIds = selfCodeSyncPcManager.getColumnIds();
        columnNames = selfCodeSyncPcManager.getColumnNames();
        // The special ids are collected into the inherited list, then mapped to column positions.
        specialColumnIds = new ArrayList<Integer>();
        specialColumnIds.add(4);
        specialColumnIds.add(5);
        specialColumnIds.add(34393);
        specialColumnIds.add(34338);
        if (columnIds != null) {
            int size = columnIds.length;
            for (int i = 0; i < size; i++) {
                if (specialColumnIds.contains(this.columnIds[i])) {
                    specialColumnIndexes.add(i);
                }
            }
        }
        buildHeaderText();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // The base table handles the touch first; swipe detection only observes it.
        super.onTouch(motionEvent);
        if (swipeDetecting) {
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaX = (int) Math.abs(x - downX);
                    int deltaY = (int) Math.abs(y - downY);
                    // A move counts as horizontal when deltaX exceeds touchSlop and twice deltaY.
                    // With a slop of 16, a move of 40 right and 15 down counts (40 > 30); 40 right
                    // and 25 down does not (40 < 50).
                    if (swipeDetecting && deltaX > touchSlop && deltaX > 2 * deltaY) {
                        ActionStatistics.getInstance(getContext()).onEvent("", "", "", null, getContext(), null,
                                "swipecolumn");
                        swipeDetecting = false;
                    }
                    break;
            }
        }
    }

    /**
     * 显示横屏表格左右滑动的提示popwindow
     */
    private void showPopupTip() {
        int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
        tipPopup = new PopupWindow(inflater.inflate(R.layout.component_popup_landscape, null),
                wrapContent, wrapContent);
        tipPopup.setOutsideTouchable(true);
        tipPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        tipPopup.update();
        tipPopup.setTouchable(false);
        try {
            DisplayMetrics display = new DisplayMetrics();
            getContext();
            WindowManager mWindowManager = (WindowManager) getContext().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.getDefaultDisplay().getMetrics(display);
            // The horizontal offset from the header is half of heightPixels; for example, 1080
            // gives 540.
            int xoff = display.heightPixels / 2;
            tipPopup.showAsDropDown(header, xoff, 0);
            // The TIP flag is set only after showAsDropDown succeeds; any exception skips it and
            // leaves tipPending unchanged.
            MiddlewareProxy.setBooleanFlag(TIP, true);
            tipPending = false;
        } catch (Exception e) {
        }
        // Runs after the try block, so the listener is attached even if showing failed.
        tipPopup.getContentView().setOnTouchListener(new PopupTouchListener(this));
    }

    /**
     * 关闭横屏表格左右滑动的提示popwindow
     */
    private void dismissPopupTip() {
        try {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
                // Nulling the field makes a second call do nothing.
                tipPopup = null;
            }
        } catch (Exception e) {
        }
    }

    private void buildHeaderText() {
        // The builder is cleared first so a rebuild does not append to old text.
        headerText.delete(0, headerText.length());
        for (int i = 0; i < columnIds.length; i++) {
            headerText.append(columnIds[i]).append("|");
        }
    }

    /**
     * 排序指标与默认值不同时，不再由本界面自己处理表头的排序图标
     */
    private Boolean isSortChanged() {
        Boolean isChanged = false;
        // Custom item views are on by default. They are turned off when the stored sort for 4052
        // has a sort id other than sortId, in which case the base table draws the header sort
        // icons.
        setNeedCustomItemView(true);
        if (ColumnDragableTable.getSortStateData(4052) != null) {
            if (ColumnDragableTable.getSortStateData(4052)
                    .getSortId() != sortId) {
                isChanged = true;
                setNeedCustomItemView(false);
            }
        }
        return isChanged;
    }

    private void cacheColumnData(ColumnDataSet packet) {
        for (int i = 0; i < packet.getRowCount(); i++) {
            // Column 4 is the cache key; a later row with the same code overwrites an earlier one.
            String code = packet.getValue(i, 4);
            valuesByCode.put(code, packet.getValues()[i]);
            colorsByCode.put(code, packet.getColors()[i]);
            flagsByCode.put(code, packet.getRowFlag(i));
            // Also stores the row's column 34338 value in the shared string cache under the same
            // code.
            MiddlewareProxy.putStringCache(code,
                    packet.getValue(i, 34338));
        }
    }

    @Override
    public void selfStockChange(boolean added, String newcode) {
        // The work happens in a task posted to the UI handler; if there is no handler, nothing is
        // done.
        if (getUIHandler() != null) {
            getUIHandler().post(new SelfStockChangeTask(this));
        }
    }

    /**
     * 自选股同步成功的任务
     * 
     * @see SyncSuccessTask
     */
    @Override
    public void syncSelfStockSuccess() {
        if (getUIHandler() != null) {
            getUIHandler().post(new SyncSuccessTask(this));
        }
    }

    @Override
    public String getExtrRequestStr(boolean isLazyLoad) {
        // Called only for its side effect on custom item views; the result is ignored.
        isSortChanged();
        StringBuffer sb = new StringBuffer();
        // For example, "columnorder=4|5|10|".
        sb.append("columnorder=").append(headerText);
        return sb.toString();
    }

    private void loadDataList() {
        dataList = MiddlewareProxy.getUserStockList();
    }

    private void ensureSortState() {
        // Seeds the default sort state (sortid -1, order 0) only when none exists, so an existing
        // user choice is kept.
        if (ColumnDragableTable.getSortStateData(4052) == null) {
            ColumnDragableTable
                    .addFrameSortData(
                            4052,
                            new SortStateData(0, sortId, null,
                                    "sortid=-1\nsortorder=0"));
        }
    }

    private void updateSortTypeFromStock() {
        PageHost info = MiddlewareProxy.getPageHostRef();
        if (info != null && info.getCurrentPage() != null) {
            int type = info.getCurrentPage().getPageId();
            switch (type) {
                case 2500:
                case 2201:
                    stockFlag = 1;
                    break;
                case 2507:
                case 2238:
                    stockFlag = 3;
                    break;
                default:
                    break;
            }
            // The page id is recorded even when the switch leaves stockFlag unchanged.
            stockType = type;
        }
    }

    @Override
    public BaseDataRequest getBaseDataCollect() {
        setNeedHeaderrestoreButton(true);
        // Type, flag and sort state are settled before the request object reads stockType and
        // stockFlag.
        updateSortTypeFromStock();
        ensureSortState();
        BaseDataRequest bs = new BaseDataRequest(this, 4052,
                1264, stockType, stockFlag, columnIds,
                columnNames, "sortorder=0\nsortid=-1", specialColumnIndexes);
        return bs;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void onForeground() {
        // Restores the table's horizontal position once, then clears the shared flag.
        if (needRestore) {
            setListViewXRestore();
            needRestore = false;
        }
        // Cached rows are laid out in the old column order, so a changed column set discards them
        // and the saved first page.
        if (!Arrays.equals(selfCodeSyncPcManager.getColumnIds(), columnIds)) {
            valuesByCode.clear();
            colorsByCode.clear();
            flagsByCode.clear();
            currentData = null;
        }
        columnIds = selfCodeSyncPcManager.getColumnIds();
        columnNames = selfCodeSyncPcManager.getColumnNames();
        super.onForeground();
        dataList = MiddlewareProxy.getUserStockList();
        MiddlewareProxy.addUserListener(this);
        loadDataList();
        // The cache is used only while the sort is the default. firstReceive flips even when load
        // returns null, so no later foreground retries.
        if (!isSortChanged()) {
            // 只有排序指标没有变化，才使用Cache的数据
            if (MiddlewareProxy.getSharedStore() != null && firstReceive) {
                firstReceive = false;
                ArrayPacket packet = MiddlewareProxy.getSharedStore().load();
                if (packet != null) {
                    receive(packet);
                }
            }
        }
        // Re-arms swipe logging for this visit.
        swipeDetecting = true;
    }

    @Override
    public void defaultRequest() {
        // The horizontal position is reset before the fresh request.
        setListViewXRestore();
        request();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (!tipPending) {
            dismissPopupTip();
        }
        MiddlewareProxy.removeUserListener(this);
        // A copy is saved, so the stored packet does not follow later changes to currentData.
        if (MiddlewareProxy.getSharedStore() != null && currentData != null) {
            MiddlewareProxy.getSharedStore().save(currentData.copy());
        }
        if (!TextUtil.isKeepCache()) {
            valuesByCode.clear();
            colorsByCode.clear();
            flagsByCode.clear();
        }
    }

    @Override
    public void receive(DataPacket packet) {
        super.receive(packet);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // A pending tip display is dropped when the page leaves.
        popupHandler.removeMessages(SHOW_POP_UP_NOTICE);
        if (!tipPending) {
            dismissPopupTip();
        }
        MiddlewareProxy.removeUserListener(this);
        if (MiddlewareProxy.getSharedStore() != null && currentData != null) {
            MiddlewareProxy.getSharedStore().save(currentData.copy());
        }
    }

    @Override
    protected View getItemView(int positionInColumn, View convertView, ViewGroup parent,
            ColumnDataSet columnDataSet, String[] rowData, int[] rowDefualtColor) {
        // Maps a list position to a row in the received block. With startRow 20, position 23 gives
        // row 3; with startRow 0 or less, the position is used directly. A negative result skips
        // the live-data pass below.
        int dataRow;
        if (columnDataSet != null) {
            dataRow = columnDataSet.getStartRow() <= 0 ? positionInColumn
                    : positionInColumn - columnDataSet.getStartRow();
        } else {
            dataRow = 0;
        }
        View view;
        DragableListViewItem item;
        if (convertView == null) {
            view = (View) inflater.inflate(R.layout.column_dragable_list_item, null);
            item = (DragableListViewItem) view;
        } else {
            view = convertView;
            item = (DragableListViewItem) view;
        }
        // The background is set on every bind, so recycled views also pick up the current theme.
        view.setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.chicang_item_bg));
        // First pass: the user list supplies code, name and market. The name replaces column 0,
        // and cached values for the code are used when present; otherwise rowData is used with
        // flag 0.
        if (dataList != null && dataList.size() > positionInColumn) {
            String code = dataList.get(positionInColumn).getCode();
            String name = dataList.get(positionInColumn).getName();
            String marketId = dataList.get(positionInColumn).getMarketId();
            if (rowData.length > 0) {
                rowData[0] = name;
            }
            if (valuesByCode.containsKey(code)) {
                item.setValues(valuesByCode.get(code), colorsByCode.get(code), code,
                        this.specialColumnIndexes, flagsByCode.get(code));
            } else {
                item.setValues(rowData, rowDefualtColor, code,
                        this.specialColumnIndexes, 0);
            }
            item.setMarketId(marketId);
        }
        // Second pass: a live packet row for this position overrides the first pass, including the
        // market id from column 34338.
        if (columnDataSet != null && dataRow >= 0
                && dataRow < columnDataSet.getRowCount()) {
            String code = columnDataSet.getValue(dataRow, 4);
            String marketId = columnDataSet.getValue(dataRow, 34338);
            String[] modifiedRowData = columnDataSet.getValues()[dataRow];
            int[] modifiedRowDefauColor = columnDataSet.getColors()[dataRow];
            item.setMarketId(marketId);
            item.setValues(modifiedRowData, modifiedRowDefauColor, code,
                    columnDataSet.getSpecialColumnIndexes(), columnDataSet.getRowFlag(dataRow));
        }
        return view;
    }

    @Override
    public void request() {
        String extraText = getRequestText(false);

        // Sent with stockType as the type and this table's instance id, so the response is routed
        // back here.
        MiddlewareProxy.sendRequestFlags(stockType, 1264,
                this.getInstanceId(), extraText, true, false);
    }

    /**
     * 回到前台时是否需要恢复表格的横向位置
     */
    public static boolean isNeedRestore() {
        return needRestore;
    }

    /**
     * 设置回到前台时是否需要恢复表格的横向位置
     */
    public static void setNeedRestore(boolean needRestore) {
        HangQingSelfcodeTableLandscape.needRestore = needRestore;
    }

    @Override
    public void doAfterReceiveData(DataPacket p) {
        super.doAfterReceiveData(p);
        if (dataSet != null) {
            // Only a block starting at row 0 becomes the packet saved on background.
            if (dataSet.getStartRow() == 0) {
                currentData = (ArrayPacket) p;
            }
            // Headers are renamed before the rows are cached.
            applyColumnNames();

            cacheColumnData(dataSet);
        }
    }

    private void applyColumnNames() {
        if (columnIds == null
                || columnIds.length == 0 || columnNames == null || columnNames.length == 0) {
            return;
        }
        Map<Integer, String> nameById = new HashMap<Integer, String>();
        // Uses the shorter of the two arrays; with 5 ids and 4 names, the fifth id has no name.
        int count = columnIds.length < columnNames.length ? columnIds.length : columnNames.length;
        for (int i = 0; i < count; i++) {
            nameById.put(columnIds[i], columnNames[i]);
        }
        int[] localColumns = dataSet.getColumnIds();
        if (localColumns == null || localColumns.length == 0) {
            return;
        }
        String[] newTableHeaders = new String[localColumns.length];
        for (int i = 0; i < localColumns.length; i++) {
            // Any id in the packet that is missing from the map gets a null header name.
            newTableHeaders[i] = nameById.get(localColumns[i]);
        }
        dataSet.setHeaderNames(newTableHeaders);
        // The on-screen header is refreshed only when it exists; the data set keeps the names
        // either way.
        if (header != null) {
            header.setValues(dataSet.headerNames, dataSet.getSpecialColumnIndexes());
        }
    }
}
