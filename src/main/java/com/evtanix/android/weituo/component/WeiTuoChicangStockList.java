/*
 * Shows the account's holdings as a themed list with fixed header columns. Rows arrive by two
 * paths. receive turns ArrayPacket responses to MiddlewareProxy requests into ChicangStockRow
 * objects, using the column ids in stockCodes. updateStockListView builds rows by position from
 * HoldingItem lists sent by the HangqingManager singleton, using legacyStockCodes. Both paths post
 * a ReceivedRowsRunnable through the view's handler. A tap on a row either notifies the registered
 * StockSelectListeners, in transaction mode, or toggles the selected position and may send a jump
 * request. initViews must run first: it creates the adapter and the hangqingHandler, and it writes
 * the market-name id into the shared static stockCodes.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.PageEventListener;
import com.evtanix.optimize.OptimizeDataRequest;
import com.evtanix.optimize.LogoutNoticeRunnable;
import com.evtanix.optimize.ErrorNoticeRunnable;
import com.evtanix.optimize.ReceivedRowsRunnable;
import com.evtanix.optimize.ErrorDialogOkListener;
import com.evtanix.optimize.ErrorDialogDismissListener;
import com.evtanix.optimize.StockSelectListener;
import com.evtanix.optimize.ChicangStockAdapter;
import com.evtanix.optimize.RealtimeRefreshRequest;
import com.evtanix.optimize.ChicangStockRow;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.StockRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.PageEvent;
import com.evtanix.optimize.ButtonData;
import com.evtanix.optimize.HangqingManager;
import com.evtanix.optimize.HangqingListener;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.HoldingItem;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as the click handler for its own ListView, as a request client for MiddlewareProxy
 * responses and as a HangqingManager listener for parsed holdings.
 */
public class WeiTuoChicangStockList extends RelativeLayout implements AdapterView.OnItemClickListener, PageLifecycle, RequestClient2,
                PageEventListener, HangqingListener {

    /** 标题栏 */
    private LinearLayout titleBar;
    /** 市值 */
    private TextView 市值;
    /** 盈亏 */
    private TextView 盈亏;
    /** 持仓/可卖 */
    private TextView 持仓;
    /** 成本/现价 */
    private TextView 成本;
    /** 股票代码列表 */
    private ListView stockListView;

    /** 选择的股票列表位置 */
    private int selectedPosition = -1;

    /**
     * 持仓列表显示的数据列 id，最后一个为市场名称列 id，初始化时从资源中读取
     */
    private static int[] stockCodes = new int[] { 2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102, 2108 };

    /** 直接从持仓数据构建行时使用的列 id */
    private static int[] legacyStockCodes = new int[] { 2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2102 };

    /**
     * 一个post Handler
     */
    private Handler handler = new Handler();

    /** 更新数据的标识 */
    private boolean dataReceived;

    /** 适配器 */
    private ChicangStockAdapter adapter;

    /** 是否仅仅是选择模式 */
    private boolean inTransaction = false;

    /**
     * Created on the first add, so it stays null until a listener registers; onItemClick checks
     * for both null and empty.
     */
    private ArrayList<StockSelectListener> listeners;

    /** 文交所相关 */
    private int wenjiaosuoFlag;

    /** 屏幕 */
    private WindowManager windowManager = null;
    /**
     * Filled from the default display in initViews.
     */
    private DisplayMetrics displayMetrics = null;

    /** 市场名称列 id */
    private int DZH_NAME_ID;
    /**
     * Sent as the second id in every request; it starts at 1808 and changeToXinYongChicangList
     * switches it to 2010.
     */
    private int frameId = 1808;

    /**
     * Created in initViews with page set to this view; handleHangQingData passes ArrayPackets to
     * it for parsing.
     */
    private OptimizeDataRequest hangqingHandler;

    /**
     * Taken from the singleton in onFinishInflate and used to register this view as a listener;
     * onRemove unregisters it.
     */
    private HangqingManager hangqingManager;

    /**
     * Returns the stored position so a caller can assign and use it in one expression.
     */
    public static int setSelectedPosition(WeiTuoChicangStockList stockList, int position) {
        stockList.selectedPosition = position;
        return position;
    }

    public static ChicangStockAdapter getAdapter(WeiTuoChicangStockList stockList) {
        return stockList.adapter;
    }

    /**
     * These static bridges let other classes reach the private methods and fields, with the
     * instance passed in explicitly.
     */
    public static void sendJumpRequest(WeiTuoChicangStockList stockList, int requestFrameId, String gpdm, String gpmc,
                    String dzh, String code) {
        stockList.sendJumpRequest(requestFrameId, gpdm, gpmc, dzh, code);
    }

    public static void fillRowViews(WeiTuoChicangStockList stockList, View v, ChicangStockRow row) {
        stockList.fillRowViews(v, row);
    }

    public static void showErrorDialog(WeiTuoChicangStockList stockList, String title, String content) {
        stockList.showErrorDialog(title, content);
    }

    /**
     * Returns the shared static array itself, so any write by a caller changes the columns for
     * every instance.
     */
    public static int[] getStockCodes() {
        return stockCodes;
    }

    public static int getSelectedPosition(WeiTuoChicangStockList stockList) {
        return stockList.selectedPosition;
    }

    public static ListView getStockListView(WeiTuoChicangStockList stockList) {
        return stockList.stockListView;
    }

    public static OptimizeDataRequest getHangqingHandler(WeiTuoChicangStockList stockList) {
        return stockList.hangqingHandler;
    }

    public WeiTuoChicangStockList(Context context) {
        super(context);
    }

    public WeiTuoChicangStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChicangStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isReceiveDataSuccess() {
        return dataReceived;
    }

    @Override
    protected void onFinishInflate() {
        // The HangqingManager registration happens after the views exist, so callbacks such as
        // updateStockListView find the adapter and list already set up.
        initViews();
        super.onFinishInflate();
        hangqingManager = HangqingManager.getInstance();
        hangqingManager.addListener(this);
    }

    private void initViews() {
        titleBar = (LinearLayout)findViewById(R.id.titlebar_layout);
        市值 = (TextView)findViewById(R.id.shizhi);
        盈亏 = (TextView)findViewById(R.id.yingkui);
        持仓 = (TextView)findViewById(R.id.chicangandcanuse);
        成本 = (TextView)findViewById(R.id.chengbenandnewprice);
        stockListView = (ListView)findViewById(R.id.stockcodelist);
        // The adapter is created only when absent; onRemove sets it to null, so a later initViews
        // would build a fresh, empty one.
        if (adapter == null) {
            adapter = new ChicangStockAdapter(this, null);
        }
        if (stockListView != null) {
            stockListView.setAdapter(adapter);
            stockListView.setOnItemClickListener(this);
        }
        displayMetrics = new DisplayMetrics();
        windowManager =
                        (WindowManager)getContext().getApplicationContext()
                                        .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The market-name column id comes from a string resource. Integer.parseInt throws
        // NumberFormatException if that string is not an integer.
        DZH_NAME_ID =
                        Integer.parseInt(getResources().getString(R.string.weituo_chicang_market_name_id));
        // This overwrites the last of the ten slots in the static array, which
        // buildRowsFromHangqing and onItemClick both read as the market column for every instance.
        stockCodes[9] = DZH_NAME_ID;
        hangqingHandler = new OptimizeDataRequest();
        hangqingHandler.page = this;
    }

    public void initTheme() {
        // An absent setting defaults to 10000; only a stored 0 replaces the holdings header text.
        wenjiaosuoFlag =
                        MiddlewareProxy.getSettingsStoreRef().getInt("wenjiaosuo",
                                        10000);
        if (wenjiaosuoFlag == 0) {
            持仓.setText("\u6301\u4ed3/\u53ef\u5356");
        }
        int textDarkColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        titleBar.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));
        市值.setTextColor(textDarkColor);
        盈亏.setTextColor(textDarkColor);
        持仓.setTextColor(textDarkColor);
        成本.setTextColor(textDarkColor);
        findViewById(R.id.line1).setBackgroundColor(
                        ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(
                        ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(
                        ThemeUtils.getColor(getContext(), R.color.list_divide_color));

        // The divider is rebuilt from the current theme color and set to one pixel high each time
        // the theme is applied.
        stockListView.setDivider(new ColorDrawable(ThemeUtils.getColor(getContext(), R.color.list_divide_color)));
        stockListView.setDividerHeight(1);
        stockListView.setSelector(ThemeUtils.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
    }

    /**
     * Returns -1 when ClientManager throws InstanceException, and that -1 is then sent as the
     * instance id in the request.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = ClientManager.getInstanceId(this);
        }
        catch (InstanceException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(DataPacket dataPacket) {
        try {
            if (dataPacket instanceof ArrayPacket) {
                ArrayPacket arrayPacket = (ArrayPacket)dataPacket;
                // With this setting at 10000, a new RealtimeRefreshRequest starts on every
                // ArrayPacket received.
                if (MiddlewareProxy.getSettingsStoreRef().getInt("chicang_page_realtime_refresh", 0) == 10000) {
                    new RealtimeRefreshRequest(this).request();
                }
                if (stockCodes != null && stockCodes.length > 0) {
                    buildRowsFromHangqing(arrayPacket);
                }
            }
            else if (dataPacket instanceof NoticeMessage) {

                NoticeMessage msg = (NoticeMessage)dataPacket;
                String title = msg.getTitle();
                String content = msg.getContent();
                // A notice with id 3000 has its title and content replaced by resource strings and
                // is always posted as a logout notice.
                int lasystem = msg.getId();
                if (lasystem == 3000) {
                    title = getResources().getString(R.string.system_info);
                    content = getResources().getString(R.string.weituo_login_out);
                }

                // Other notices appear only when not in transaction mode, before any packet has
                // set dataReceived, and when the current page id is not 2605. For example, a first
                // notice shows an error, but a second notice arriving after it is suppressed.
                if (lasystem == 3000) {
                    post(new LogoutNoticeRunnable(this, title, content));
                }
                else if (!inTransaction && !dataReceived
                                && MiddlewareProxy.getCurrentPageId() != 2605) {
                    post(new ErrorNoticeRunnable(this, title, content));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the try block, so it becomes true after the first packet of any type, even if
        // handling it threw.
        dataReceived = true;
    }

    /**
     * 从返回的数据中构造行
     * 
     * @param arrayPacket
     */
    private void buildRowsFromHangqing(ArrayPacket arrayPacket) {
        // Builds one row per packet row, each holding a value and a color flag for every id in
        // stockCodes. A value is null when the column is missing or empty and "" when its entry is
        // null; the flag is -1 when there are no colors. Example: 3 rows times 10 ids gives 30 put
        // calls. A column array shorter than rowCount throws ArrayIndexOutOfBoundsException, which
        // receive catches.
        ArrayList<ChicangStockRow> rows = new ArrayList<ChicangStockRow>();
        int rowCount = arrayPacket.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            ChicangStockRow row = new ChicangStockRow(this);
            for (int j = 0; j < stockCodes.length; j++) {
                String[] stringContents = arrayPacket.getColumnData(stockCodes[j]);
                int[] intContents = arrayPacket.getColumnColors(stockCodes[j]);
                String content = null;
                int flag = -1;
                if (stringContents != null && stringContents.length > 0) {
                    content = stringContents[i];
                    if (content == null) {
                        content = "";
                    }
                }
                if (intContents != null && intContents.length > 0) {
                    flag = intContents[i];
                }
                row.put(stockCodes[j], content, flag);
            }
            rows.add(row);
        }

        // With zero rows nothing is posted, so the list keeps whatever it showed before.
        if (rowCount > 0) {
            handler.post(new ReceivedRowsRunnable(this, rows));
        }
    }

    /**
     * The title gets a trailing colon. The ok and dismiss listeners receive this view so they can
     * act on it when the dialog closes.
     */
    private void showErrorDialog(String title, String content) {
        String okLabel = getResources().getString(R.string.label_ok_key);
        Dialog dialog =
                        new AlertDialog.Builder(getContext()).setTitle(
                                        title + ":").setMessage(content).setPositiveButton(okLabel,
                                        new ErrorDialogOkListener(this)).create();
        dialog.setOnDismissListener(new ErrorDialogDismissListener(this));
        dialog.show();
    }

    @Override
    public void request() {
        // Sends the same request as requestByRefresh: page id 2605 with the current frameId.
        MiddlewareProxy.sendRequest(2605, frameId, getInstanceId(), "");
    }

    public void request(int requestFrameId, int requestId) {
        MiddlewareProxy.sendRequest(requestFrameId, requestId, getInstanceId(), "");
    }

    public void requestByRefresh() {
        MiddlewareProxy.sendRequest(2605, frameId, getInstanceId(), "");
    }

    /**
     * The argument goes in the first position and the frameId field in the second.
     */
    public void requestByRefreshByFrameid(int frameid) {
        MiddlewareProxy.sendRequest(frameid, frameId, getInstanceId(), "");
    }

    /**
     * 改变查询参数为信用持仓
     */
    public void changeToXinYongChicangList() {
        // Only changes the id used by later requests; nothing is sent here.
        frameId = 2010;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        // Sends int command 2250 when the page moves to the background.
        MiddlewareProxy.sendIntCommand(2250);
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        // After this, getModel returns null, so onItemClick ignores taps, and the list shows no
        // adapter.
        ClientManager.removeClient(this);
        hangqingManager.removeListener(this);
        adapter = null;
        if (stockListView != null) {
            stockListView.setAdapter(adapter);
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only type-30 params are handled, and their value must be a PageEvent or the cast throws.
        // Id 6813 triggers a refresh; every other id is ignored.
        if (param.getType() == 30) {
            int key = ((PageEvent)param.getValue()).getId();
            switch (key) {
                case 6813:
                    requestByRefresh();
                    break;
            }
        }
    }

    public void setInTransaction(boolean inTransaction) {
        this.inTransaction = inTransaction;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // A tap is ignored when there is no model, the model is empty, or the position is past its
        // end.
        List<ChicangStockRow> mdoel = getModel();
        if (mdoel != null && mdoel.size() > 0 && position < mdoel.size()) {
            ChicangStockRow row = mdoel.get(position);
            // Reads the values at stockCodes[0], stockCodes[8] and the market column
            // stockCodes[9]; queryDbValue derives code from the first two.
            String gpdm = row.getValue(stockCodes[0]);
            String gpmc = row.getValue(stockCodes[8]);
            String code = MiddlewareProxy.queryDbValue(gpmc, gpdm);
            String dzh = row.getValue(stockCodes[9]);
            // In transaction mode a tap only passes the stock to each listener, in the order they
            // were added. The selection is left unchanged.
            if (inTransaction) {
                StockInfo stock = new StockInfo(gpdm, gpmc, code);
                stock.market = dzh;
                if (listeners != null && listeners.size() > 0) {
                    for (StockSelectListener listener : listeners) {
                        listener.notifySelectStock(stock);
                    }
                }
            }
            else {
                // Tapping the selected row again clears the selection. For example, with row 2
                // selected, tapping 2 gives -1 and tapping 3 gives 3.
                if (selectedPosition == position)
                    selectedPosition = -1;
                else
                    selectedPosition = position;

                // 如果设置不允许跳转
                int forbidden = MiddlewareProxy.getSettingsStoreRef().getInt("is_chicang_jump_forbidden", 0);
                // When jumping is forbidden, the tap only updates selectedPosition.
                if (forbidden == 10000) {
                }
                else {
                    // 如果在当前页面选择
                    int data = MiddlewareProxy.getSettingsStoreRef().getInt("is_chichang_goto_type", 0);
                    // At 10000 the adapter is told to redraw so the new selection shows. Otherwise
                    // a jump request is sent with frame id 2604.
                    if (data == 10000) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        sendJumpRequest(2604, gpdm, gpmc, dzh, code);
                    }
                }
            }
        }
    }

    private void sendJumpRequest(int requestFrameId, String gpdm, String gpmc, String dzh, String code) {
        Request request;
        // In trade-jump mode a TradeRequest carries ButtonData that includes code. Otherwise a
        // StockRequest carries ButtonData without it. Both add the data as param type 21, with a
        // jump from the trade frame id to requestFrameId.
        if (TextUtil.isTradeJumpMode()) {
            TradeRequest tradeRequest = new TradeRequest(0, ActionFactory.getTradeFrameId());
            ButtonData data1 = new ButtonData(gpdm, gpmc, code);
            data1.market = dzh;
            data1.setJumpPage(ActionFactory.getTradeFrameId(), requestFrameId);
            tradeRequest.addParam(new RequestParam(21, data1));
            request = tradeRequest;
        }
        else {
            StockRequest actionRequest = new StockRequest(1, ActionFactory.getTradeFrameId(), true);
            ButtonData data1 = new ButtonData(gpdm, gpmc);
            data1.market = dzh;
            data1.setJumpPage(ActionFactory.getTradeFrameId(), requestFrameId);
            actionRequest.addParam(new RequestParam(21, data1));
            request = actionRequest;
        }
        MiddlewareProxy.sendRequestInfo(request);
    }

    private List<ChicangStockRow> getModel() {
        // Returns null once onRemove has cleared the adapter.
        return adapter == null ? null : adapter.getRows();
    }

    private void fillRowViews(View v, ChicangStockRow row) {
        if (stockCodes != null && stockCodes.length > 0 && row != null) {
            // 去除最后一个代表DZH_ID的值
            int end = stockCodes.length - 1;
            for (int j = 0; j < end; j++) {
                TextView scColumn = null;
                switch (j) {
                    case 0:
                        scColumn = (TextView)v.findViewById(R.id.result0);
                        break;
                    case 1:
                        scColumn = (TextView)v.findViewById(R.id.result1);
                        break;
                    case 2:
                        scColumn = (TextView)v.findViewById(R.id.result2);
                        break;
                    case 3:
                        scColumn = (TextView)v.findViewById(R.id.result3);
                        break;
                    case 4:
                        scColumn = (TextView)v.findViewById(R.id.result4);
                        break;
                    case 5:
                        scColumn = (TextView)v.findViewById(R.id.result5);
                        break;
                    case 6:
                        scColumn = (TextView)v.findViewById(R.id.result6);
                        break;
                    case 7:
                        scColumn = (TextView)v.findViewById(R.id.result7);
                        break;
                }
                String value = row.getValue(stockCodes[j]);
                // A missing value is shown as empty text, and the text color comes from the row's
                // flag through TextUtil.transformColor.
                if (value == null) {
                    value = "";
                }
                int flag = row.getFlag(stockCodes[j]);
                if (scColumn != null) {
                    scColumn.setText(value);
                    scColumn.setTextColor(TextUtil.transformColor(flag, getContext()));
                }
            }
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice; ArrayList.remove removes
     * only the first match.
     */
    public void addItemClickStockSelectListner(StockSelectListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<StockSelectListener>();
        }
        listeners.add(listener);
    }

    public void removeItemClickStockSelectListner(StockSelectListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A NullPointerException during layout is printed and swallowed instead of crashing;
        // onMeasure and measureChild do the same for any exception.
        try {
            super.onLayout(changed, l, t, r, b);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    };

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        try {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleHangQingData(DataPacket dataPacket) {
        // ArrayPackets are forwarded only after initViews has created hangqingHandler; any other
        // packet is dropped.
        if (dataPacket instanceof ArrayPacket && hangqingHandler != null) {
            hangqingHandler.parseData(dataPacket);
        }
    }

    @Override
    public void updateCaptialView(Hashtable<Integer, String> capitalHashtable) {
        // 跟此画面无关，不操作
    }

    @Override
    public void updateStockListView(ArrayList<HoldingItem> holdlist) {
        // A null list is ignored and leaves the current rows in place.
        if (holdlist != null) {
            buildRowsFromStocks(holdlist);
        }
    }

    @Override
    public void requestHangqing(String market) {
        // Empty markets are ignored, and so are calls made before onFinishInflate has set
        // hangqingManager.
        if (!TextUtils.isEmpty(market) && hangqingManager != null) {
            hangqingManager.requestHangqing(market);
        }
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return true;
    }

    /**
     * 直接从解析的持仓数据构建行
     * 
     * @param holdlist
     */
    private void buildRowsFromStocks(ArrayList<HoldingItem> holdlist) {
        // Maps values by position: the j-th entry of each HoldingItem goes under
        // legacyStockCodes[j]. So every values array needs at least nine entries, and these rows
        // get no market-name column. Every column in a row gets the item's single flag. When the
        // values array is null or empty, content stays null.
        ArrayList<ChicangStockRow> rows = new ArrayList<ChicangStockRow>();
        int rowSize = holdlist.size();
        for (int i = 0; i < rowSize; i++) {

            ChicangStockRow row = new ChicangStockRow(this);
            String[] stockList = holdlist.get(i).getValues();
            for (int j = 0; j < legacyStockCodes.length; j++) {
                String content = null;
                int flag = -1;
                if (stockList != null && stockList.length > 0) {
                    content = stockList[j];
                    if (TextUtils.isEmpty(content)) {
                        content = "";
                    }
                }
                flag = holdlist.get(i).getFlag();
                row.put(legacyStockCodes[j], content, flag);
            }
            rows.add(row);
        }

        // An empty holdings list posts no update.
        if (rowSize > 0) {
            handler.post(new ReceivedRowsRunnable(this, rows));
        }
    }
}
