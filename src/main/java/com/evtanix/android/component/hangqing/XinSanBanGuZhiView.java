/*
 * Shows two index summary items and a third tappable area, filled from a single table request.
 * onForeground applies the theme and sends a command with fixed parameters. receive copies an
 * ArrayPacket column by column into a new StockTableModel, stores it in mModel and posts a refresh
 * task through the handler. updateItemViews then fills the item whose code matches each row.
 * Tapping a summary item or the third area sends a navigation request through MiddlewareProxy.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.optimize.StockTableModel;
import com.evtanix.optimize.XinSanBanGuZhiHandler;
import com.evtanix.optimize.XinSanBanGuZhiRefreshTask;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RequestFrame;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockListInfo;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class XinSanBanGuZhiView extends FrameLayout implements View.OnClickListener, ComponentContainer, PageLifecycle, RequestClient2 {
    private LinearLayout contentLayout;
    private HangQingGuZhiItemView column01View;
    private HangQingGuZhiItemView column02View;
    private RelativeLayout column03Layout;
    /**
     * Request body of CRLF-separated key=value pairs: classify id 7, starting at row 0, 15 rows.
     */
    private String requestParams = "classifyId=7\r\nstartrow=0\r\nrowcount=15";
    public StockTableModel mModel = null;
    public int mGuzhiPageId = 1206;
    /**
     * receive posts XinSanBanGuZhiRefreshTask through this handler instead of updating views
     * directly.
     */
    private Handler handler = new XinSanBanGuZhiHandler(this);
    /**
     * One model column is filled per id, in this order. updateItemViews reads ids 4, 10, 34338,
     * 34821 and 34818 by id.
     */
    private static final int[] columnIds = new int[]{//设置列表头返回id columnIds[]
        55,
        10,
        34818,
        34821,
        19,
        4,
        34338
    };
    /**
     * Public and set to the same array object as columnIds. Changing mIds changes which columns
     * receive extracts.
     */
    public int[] mIds = columnIds;

    public static Handler getHandler(XinSanBanGuZhiView guZhiView) {
        return guZhiView.handler;
    }

    public XinSanBanGuZhiView(Context context) {
        super(context);
    }

    public XinSanBanGuZhiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XinSanBanGuZhiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Theme colors are applied before each data request, and views are filled later when data
        // arrives.
        applyTheme();
        request();
    }

    @Override
    public void onRemove() {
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
    public void parseRuntimeParam(RuntimeParam data) {
    }

    @Override
    public void onClick(View view) {
        RequestFrame request = null;
        if (view instanceof HangQingGuZhiItemView) {
            StockInfo stock = ((HangQingGuZhiItemView) view).getStockInfo();
            // Items with no stock or an empty code are ignored.
            if (stock == null || TextUtils.isEmpty(stock.code)) {
                return;
            }
            String code = stock.code;
            String name = stock.name;
            // Only codes 899002 and 899001 map to a request frame (2210 and 2225). Any other code
            // leaves request null and nothing is sent.
            if (TextUtils.equals(code, "899002")) {
                request = new RequestFrame(1, 2210, (byte) 1,name);
            } else if (TextUtils.equals(code, "899001")) {
                request = new RequestFrame(1, 2225, (byte) 1,name);
            }
            if (request != null) {
                // The current tab is cleared before the stock request is sent.
                MiddlewareProxy.setCurrentTab((StockListInfo)null);
                RequestParam param = new RequestParam(1, stock);
                param.prepare();
                request.setParam(param);
                MiddlewareProxy.sendRequestInfo(request);
            }
        } else if (column03Layout == view) {
            // The third area sends a fixed TradeRequest and ignores stock data.
            MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2597));
        }
    }

    @Override
    public void receive(DataPacket data) {
        Logger.debug("XinSanBanGuZhiView", data.toString());
        // Packets that are not ArrayPacket, or arrive while mIds is null, are only logged.
        if (data instanceof ArrayPacket && mIds != null) {
            ArrayPacket array = (ArrayPacket) data;
            int lineCount = array.getRowCount();
            int colCount = array.getColumnCount();
            int columnLen = mIds.length;
            // The table is sized by mIds, not by the packet's column count. Columns whose data or
            // colors are missing stay null and 0. Example: 2 rows with no 34338 data leaves
            // content[0][6] and content[1][6] null.
            String[][] content = new String[lineCount][columnLen];
            int[][] color = new int[lineCount][columnLen];
            for (int col = 0; col < columnLen; col++) {
                if (col >= mIds.length) {
                    break;
                }
                int id = mIds[col];
                String[] s = (String[]) array.getColumnData(id);
                int[] c = array.getColumnColors(id);
                if (s != null && c != null) {
                    for (int row = 0; row < lineCount; row++) {
                        // Each returned column array must hold at least lineCount entries.
                        content[row][col] = s[row];
                        color[row][col] = c[row];
                    }
                }
            }
            StockTableModel model = new StockTableModel();
            model.columnIds = mIds;
            model.rowCount = lineCount;
            // cols records the packet's column count, which can differ from the number of ids
            // actually copied.
            model.cols = colCount;
            model.values = content;
            model.colors = color;
            // The whole model is replaced in one assignment and then a refresh is posted. Readers
            // never see a partly filled table.
            mModel = model;
            handler.post(new XinSanBanGuZhiRefreshTask(this));
        }
    }

    @Override
    public void request() {
        // Sends command 2590 for mGuzhiPageId with this view's instance id, which is -1 if lookup
        // failed, and the fixed parameters.
        MiddlewareProxy.sendCommand(2590, mGuzhiPageId, getInstanceId(), requestParams);
    }

    /*
     * 获取InstanceId
     */
    public int getInstanceId() {
        int instanceid = -1;
        try {
            instanceid = ClientManager.getInstanceId(this);
        } catch (InstanceException exp) {
            exp.printStackTrace();
        }
        return instanceid;
    }

    @Override
    public void notifyThemeChanged() {

    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a root, so the layout root's layout_ attributes are not applied.
        // addView then gives it FrameLayout defaults.
        contentLayout = (LinearLayout) inflater.inflate(R.layout.page_hangqing_xinsanban_guzhi_layout, null);
        column01View = (HangQingGuZhiItemView) contentLayout.findViewById(R.id.column01);
        column01View.setOnClickListener(this);
        column02View = (HangQingGuZhiItemView) contentLayout.findViewById(R.id.column02);
        column02View.setOnClickListener(this);
        column03Layout = (RelativeLayout) contentLayout.findViewById(R.id.column03);
        column03Layout.setOnClickListener(this);
        addView(contentLayout);
    }

    protected void applyTheme() {
        int bg = ThemeUtils.getColor(getContext(),
                R.color.global_bg);
        // Needs initViews to have run first, since every lookup goes through contentLayout.
        contentLayout.setBackgroundColor(bg);
        ((DigitalTextView)contentLayout.findViewById(R.id.guzhi_name02)).setTextColor(
                ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        contentLayout.findViewById(R.id.dividerline01).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        contentLayout.findViewById(R.id.dividerline02).setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        ((DigitalTextView)contentLayout.findViewById(R.id.guzhi_name02)).setTextColor(
                ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        ((ImageView)contentLayout.findViewById(R.id.ah_imgview_arrow)).setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.ah_img_arrow));
    }

    /**
     * 设置每一个item view的内容
     */
    public void updateItemViews() {
        int normalColor = ThemeUtils.getColor(getContext(),
                R.color.text_dark_color);
        // The model is copied to a local first, so a model swapped in by receive mid-loop does not
        // mix rows from two tables.
        StockTableModel model = mModel;
        if (model != null) {
            int rowCount = model.rowCount;
            for (int row = 0; row < rowCount; row++) {
                String stockCode = model.getValue(row, 4);
                String stockName = model.getValue(row, 10);
                String stockZs = model.getValue(row, 34338);
                String stockZHangDie = TextUtil.formatNumber(model.getValue(row, 34821), new StringBuffer());
                String stockZdf = TextUtil.formatNumber(model.getValue(row, 34818), new StringBuffer());
                // The row color comes from column 10 after transformColor. The arrow is red only
                // when that color equals the theme's new_red, and green otherwise.
                int color = model.getColor(row, 10);
                color = TextUtil.transformColor(color, getContext());
                int arrowDrawable = R.drawable.green_arrow;
                if (color == ThemeUtils
                        .getColor(getContext(), R.color.new_red)) {
                    arrowDrawable = R.drawable.red_arrow;
                }

                // Rows with other codes are skipped. If two rows share a code, the later row
                // overwrites the earlier one.
                if ("899002".equals(stockCode)) {
                    String title = getResources().getString(R.string.xsb_sbzs_title);
                    column01View.updateView(title, normalColor, stockCode, stockName, color, arrowDrawable, stockZHangDie, stockZdf, stockZs);
                } else if ("899001".equals(stockCode)) {
                    String title = getResources().getString(R.string.xsb_sbcz_title);
                    column02View.updateView(title, normalColor, stockCode, stockName, color, arrowDrawable, stockZHangDie, stockZdf, stockZs);
                }
            }
        }
    }
}
