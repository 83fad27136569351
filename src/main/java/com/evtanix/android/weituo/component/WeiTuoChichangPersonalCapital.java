/*
 * Shows an account's capital summary (total assets, profit/loss, market value, available and
 * withdrawable funds) as swipeable pages, one for RMB only or three for RMB, USD and HKD, chosen
 * by a stored setting. onFinishInflate builds the pages and registers with HangqingManager, and
 * request() or a page swipe sends the selected page's request id and control string. ArrayPacket
 * replies are cached in pageDatas under currentPage and drawn through a posted PageFillTask, while
 * quote-driven refreshes arrive via updateCaptialView and rewrite only the current page.
 * currentPage, requestId and requestCtrl are shared state kept in step by onPageSelected.
 * NoticeMessage replies are either posted as notices or, for id 4100, checked for the
 * bank-transfer agreement mode.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ButtonData;
import com.evtanix.optimize.CapitalUpdateTask;
import com.evtanix.optimize.CashClickListener;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.HangqingListener;
import com.evtanix.optimize.HangqingManager;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.HoldingItem;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.KeyValueParser;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.NoticePostTask;
import com.evtanix.optimize.OptimizeDataRequest;
import com.evtanix.optimize.PageEventListener;
import com.evtanix.optimize.PageFillTask;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.PageRequestTask;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockRequest;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TransferClickListener;
import com.evtanix.optimize.WeituoViewManager;
import com.evtanix.optimize.YzzzAgreementFallbackTask;
import com.evtanix.optimize.YzzzAgreementTask;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class WeiTuoChichangPersonalCapital extends RelativeLayout implements OnPageChangeListener, PageLifecycle,
        RequestClient2, PageEventListener, HangqingListener {
    /**
     * 每个字段的id
     */
    private static final int[] fieldIds = { 36628, 36629, 36625, 36626, 36623 };
    // 下面三个是page下标顺序要保持一致, 人民币，美元，港元
    private static final String[] reqCtrls = { "reqctrl=2012", "reqctrl=2013", "reqctrl=2014" };
    /**
     * Indexed by page position together with reqCtrls, so both arrays need an entry for every
     * page; onPageSelected copies the pair for the selected page into requestId and requestCtrl.
     */
    private static final int[] requestIds = { 2605, 2628, 2629 };
    private ViewPager pager;
    private LinearLayout tipsLayout;
    /**
     * 每个页面的view
     */
    ArrayList<View> pageViews = new ArrayList<View>();

    /**
     * 可以重用的页面数据
     */
    private ArrayList<ArrayPacket> pageDatas = new ArrayList<ArrayPacket>();
    /**
     * 适配器
     */
    private ChicangViewAdapter adapter;
    /**
     * 当前页面
     */
    private int currentPage = 0;
    /**
     * Start with the page-0 pair and are replaced on every page selection; requestCurrentPageData
     * always sends whichever pair is current.
     */
    private int requestId = requestIds[0];
    private String requestCtrl = reqCtrls[0];
    /**
     * Parsed from a string resource in initViews; Integer.parseInt throws NumberFormatException if
     * that resource is not a decimal number.
     */
    private int frameId;

    /**
     * Filled from ClientManager in initViews and sent as the client id of every data request; it
     * stays 0 if getInstanceId throws.
     */
    private int componentId;

    /**
     * 控制是否需要实时刷新
     */
    private int realtimeRefresh;

    /**
     * 刷新数据的工具类
     */
    private OptimizeDataRequest dataHelper;

    /**
     * Static bridges let code outside the class reach the private fill methods, passing the target
     * instance explicitly as the first argument.
     */
    public static void fillPageViews(WeiTuoChichangPersonalCapital capital, View pageView, String[][] data,
            int[][] colors) {
        capital.fillPageViews(pageView, data, colors);
    }

    public static void setTextViewDataAfterRefresh(WeiTuoChichangPersonalCapital capital,
            Hashtable<Integer, String> data) {
        capital.setTextViewDataAfterRefresh(data);
    }

    /**
     * None of the constructors set anything up; pages, pager and helpers are built only in
     * onFinishInflate, so the view relies on layout inflation that supplies R.id.container and
     * R.id.tips_layout.
     */
    public WeiTuoChichangPersonalCapital(Context context) {
        super(context);
    }

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before any request or theme pass, since it creates the pages, the adapter,
     * componentId and dataHelper that the other methods use.
     */
    private void initViews() {
        String frameIdStr = getResources().getString(R.string.capital_yzzz_frime_id);
        frameId = Integer.parseInt(frameIdStr);
        pager = (ViewPager) findViewById(R.id.container);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        int isOnlyRmb = MiddlewareProxy.getSettingsStoreRef().getInt("is_only_renminbi", 0);
        LinearLayout page1 = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.component_weituo_chicang_personal_capital_item, null);
        LinearLayout page2 = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.component_weituo_chicang_personal_capital_item, null);
        LinearLayout page3 = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.component_weituo_chicang_personal_capital_item, null);
        // When the setting equals 10000 there is a single page: the indicator is hidden, only
        // page1 is used and its button becomes the cash button; any other value builds three pages
        // with transfer buttons.
        if (isOnlyRmb == 10000) {
            tipsLayout.setVisibility(View.GONE);
            pageViews.add(page1);
            // One null slot per page keeps pageDatas the same size as pageViews, so later get and
            // set by page index stay in range.
            for (int i = 0; i < pageViews.size(); i++) {
                pageDatas.add(null);
            }
            bindCashButton(page1);
        } else {
            pageViews.add(page1);
            pageViews.add(page2);
            pageViews.add(page3);
            for (int i = 0; i < pageViews.size(); i++) {
                pageDatas.add(null);
            }
            bindTransferButton(page1);
            bindTransferButton(page2);
            bindTransferButton(page3);
        }
        // Created after pageViews is filled because getCount reads pageViews.size().
        adapter = new ChicangViewAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(currentPage);
        // A failure is only printed, leaving componentId at 0 for later requests.
        try {
            componentId = ClientManager.getInstanceId(this);
        }
        catch (InstanceException e) {
            e.printStackTrace();
        }
        // Read once: 10000 turns on the real-time path in receive, 0 lets swipes reuse cached
        // pages, and any other non-zero value makes swipes always re-request without the real-time
        // parsing.
        realtimeRefresh = MiddlewareProxy.getSettingsStoreRef().getInt("chicang_page_realtime_refresh", 0);
        dataHelper = new OptimizeDataRequest();
        // Gives the helper a reference back to this page.
        dataHelper.page = this;
    }

    /**
     * 绑定转账按钮
     */
    private void bindTransferButton(LinearLayout page) {
        Button transferButton = (Button) page.findViewById(R.id.bank_transfer);
        String accountId = AppContext.getInstance().getHgtStockInfo().getAccount();
        KeyValueParser keyValueParser = new KeyValueParser(accountId);
        String value = keyValueParser.getValue("qsid");
        if ("166".equals(value) || "301".equals(value) || "552".equals(value)) {
            transferButton.setVisibility(View.GONE);
        }
        else {
            transferButton.setOnClickListener(new TransferClickListener(this));
        }
    }

    /**
     * 绑定出入金按钮
     */
    private void bindCashButton(LinearLayout page) {
        // Reuses the transfer button's id and relabels it; only qsid 166 hides it, any other value
        // attaches a CashClickListener.
        Button cashButton = (Button) page.findViewById(R.id.bank_transfer);
        cashButton.setText("出入金");
        String accountId = AppContext.getInstance().getHgtStockInfo().getAccount();
        KeyValueParser keyValueParser = new KeyValueParser(accountId);
        String value = keyValueParser.getValue("qsid");
        if ("166".equals(value)) {
            cashButton.setVisibility(View.GONE);
        }
        else {
            cashButton.setOnClickListener(new CashClickListener(this));
        }
    }

    /**
     * Applies theme colors and backgrounds to every page and sets the currency label and flag by
     * page index (0 CNY, 1 USD, 2 HKD), then refreshes the indicator; it assumes initViews has
     * already run.
     */
    public void initTheme() {
        int lightColor = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        int darkColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        int dividerColor = ThemeUtils.getColor(getContext(), R.color.list_divide_color);
        for (int i = 0; i < pageViews.size(); i++) {
            View view = pageViews.get(i);
            LinearLayout main_content = (LinearLayout) view.findViewById(R.id.main_layout);
            main_content.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.weituo_chicang_personal_capital_bg));
            ImageView flagImage = (ImageView) view.findViewById(R.id.flag_image);
            TextView currencyText = (TextView) view.findViewById(R.id.currency_text);
            currencyText.setTextColor(darkColor);

            TextView totalAssetValue = (TextView) view.findViewById(R.id.totalasset_value);
            totalAssetValue.setTextColor(darkColor);
            TextView totalAsset = (TextView) view.findViewById(R.id.totalasset);
            totalAsset.setTextColor(lightColor);
            TextView totallosewinValue = (TextView) view.findViewById(R.id.totallosewin_value);
            // Color follows the sign of the stored profit/loss field, fieldIds[1]: red above zero,
            // blue below, black at zero. With no data, an empty value array, or text that is not a
            // number, it uses the dark color. With a null or empty first value, the color is left
            // unchanged.
            ArrayPacket data = pageDatas.get(i);
            if (data != null) {
                String[] string = data.getColumnData(fieldIds[1]);
                if (string == null || string.length == 0) {
                    totallosewinValue.setTextColor(darkColor);
                }
                else {
                    String totalLoseWin = string[0];
                    if (totalLoseWin != null && (!"".equals(totalLoseWin))) {
                        try {
                            Double totalLoseWinValue = Double.parseDouble(totalLoseWin);

                            if (totalLoseWinValue > 0) {
                                totallosewinValue
                                        .setTextColor(ThemeUtils.getColor(getContext(), R.color.new_red));
                            }
                            else if (totalLoseWinValue < 0) {
                                totallosewinValue
                                        .setTextColor(ThemeUtils.getColor(getContext(), R.color.new_blue));
                            }
                            else {
                                totallosewinValue.setTextColor(ThemeUtils.getColor(getContext(),
                                        R.color.new_black));
                            }
                        }
                        catch (NumberFormatException e) {
                            totallosewinValue.setTextColor(darkColor);
                        }
                    }
                }
            }
            else {
                totallosewinValue.setTextColor(darkColor);
            }

            TextView totalloseWin = (TextView) view.findViewById(R.id.totallosewin);
            totalloseWin.setTextColor(lightColor);
            TextView totalworthValue = (TextView) view.findViewById(R.id.totalworth_value);
            totalworthValue.setTextColor(darkColor);
            TextView totalworth = (TextView) view.findViewById(R.id.totalworth);
            totalworth.setTextColor(lightColor);
            TextView cangetValue = (TextView) view.findViewById(R.id.canget_value);
            cangetValue.setTextColor(darkColor);
            TextView canget = (TextView) view.findViewById(R.id.canget);
            canget.setTextColor(lightColor);
            TextView canuseValue = (TextView) view.findViewById(R.id.canuse_value);
            canuseValue.setTextColor(darkColor);
            TextView canuse = (TextView) view.findViewById(R.id.canuse);
            canuse.setTextColor(lightColor);
            view.findViewById(R.id.vline1).setBackgroundColor(dividerColor);
            view.findViewById(R.id.vline2).setBackgroundColor(dividerColor);
            view.findViewById(R.id.hline).setBackgroundColor(dividerColor);
            Button bankTransferButton = (Button) view.findViewById(R.id.bank_transfer);
            bankTransferButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.yyb_map_btn_background));
            // 根据不同的币种，加载不同的标识图片，和不同的币种信息
            if (i == 0) {
                currencyText.setText(getResources().getString(R.string.chicang_personal_cny));
                flagImage.setImageResource(R.drawable.jiaoyi_account_icon_rmb);
            }
            else if (i == 1) {
                currencyText.setText(getResources().getString(R.string.chicang_personal_usd));
                flagImage.setImageResource(R.drawable.jiaoyi_account_icon_usa);
            }
            else if (i == 2) {
                currencyText.setText(getResources().getString(R.string.chicang_personal_hkd));
                flagImage.setImageResource(R.drawable.jiaoyi_account_icon_hk);
            }
        }
        updatePageIndicator();
    }

    /**
     * Walks the indicator's children rather than the pages; the child whose index equals
     * currentPage gets the selected dot and the rest the normal one. In single-page mode the
     * hidden layout is still updated.
     */
    private void updatePageIndicator() {
        int childCount = tipsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = tipsLayout.getChildAt(i);
            if (currentPage == i) { // 选中状态
                child.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.weituo_chicang_round_point_selected));
            }
            else {
                child.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.weituo_chicang_round_point_normal));
            }
        }
    }

    /**
     * Only two packet types are handled; anything else is ignored.
     */
    @Override
    public void receive(DataPacket packet) {
        if (packet instanceof ArrayPacket) {
            ArrayPacket data = (ArrayPacket) packet;
            // 如果是实时刷新，初始化行情监听器，请求行情
            if (realtimeRefresh == 10000) {
                dataHelper.parseData(packet);
                new PageRequestTask(this).request();
            }
            // The reply is stored under the page selected at the time it arrives.
            storePageData(data, currentPage);
        }
        else if (packet instanceof NoticeMessage) {
            NoticeMessage notice = (NoticeMessage) packet;
            String title = notice.getTitle();
            String message = notice.getContent();
            // Notices lacking a title or content are dropped; id 4100 goes to the agreement check
            // and all others to postNotice.
            if (title == null || message == null) {
                return;
            }
            if (notice.getId() == 4100) {
                verifyYzzzAgreement(packet);
            }
            else {
                postNotice(notice);
            }
        }
    }

    private void postNotice(NoticeMessage notice) {
        String title = notice.getTitle();
        String message = notice.getContent();
        // View.post queues the task on the UI thread's message queue, so the notice is shown from
        // there rather than from the receiving thread.
        post(new NoticePostTask(this, message, title));
    }

    /**
     * 保存页面数据，将页面数据传递到界面
     */
    private void storePageData(ArrayPacket data, int currentPage) {
        // A null packet or an index outside the pages is ignored, so pageDatas.set cannot throw.
        if (data == null || currentPage < 0 || currentPage >= pageViews.size()) {
            return;
        }
        pageDatas.set(currentPage, data);
        View pageView = pageViews.get(currentPage);
        if (pageView != null) {
            int[] fields = fieldIds;
            String[][] values = new String[fields.length][];
            int[][] colors = new int[fields.length][];
            for (int i = 0; i < fields.length; i++) {
                values[i] = data.getColumnData(fields[i]);
                colors[i] = data.getColumnColors(fields[i]);
            }
            post(new PageFillTask(this, pageView, values, colors));
        }
    }

    @Override
    public void request() {
        requestCurrentPageData();
    }

    /**
     * 请求当前页面的数据
     */
    public void requestCurrentPageData() {
        // Sends the pair selected for the current page; 1807 and componentId are passed through as
        // given.
        MiddlewareProxy.sendRequest(requestId, 1807, componentId, requestCtrl);
    }

    /**
     * 拼装页面
     */
    private void fillPageViews(View pageView, String[][] data, int[][] colors) {
        TextView totalAsset = (TextView) pageView.findViewById(R.id.totalasset_value);
        TextView totalLoseWin = (TextView) pageView.findViewById(R.id.totallosewin_value);
        TextView totalValue = (TextView) pageView.findViewById(R.id.totalworth_value);
        TextView cangetValue = (TextView) pageView.findViewById(R.id.canget_value);
        TextView canuseValue = (TextView) pageView.findViewById(R.id.canuse_value);
        int fields = data.length;
        for (int i = 0; i < fields; i++) {
            String[] tempData = data[i];
            if (tempData != null && tempData.length > 0 && colors != null && colors.length > 0) {
                switch (i) {
                    case 0:
                        totalAsset.setText(tempData[0]);
                        break;
                    case 1:
                        // An empty value leaves the view unchanged; unparsable text shows the
                        // default value in the dark color. A positive value gets a plus sign and
                        // red, e.g. "12.5" shows "+12.5"; negative shows as is in blue, and zero
                        // in black.
                        String totallossmoney = tempData[0];
                        if (totallossmoney == null
                                || "".equals(totallossmoney)) {
                            break;
                        }
                        Double total = Double.valueOf(0.0);
                        try {
                            total = Double.parseDouble(totallossmoney);
                        }
                        catch (Exception e) {
                            totalLoseWin.setText(getResources().getString(R.string.default_value));
                            totalLoseWin.setTextColor(ThemeUtils.getColor(getContext(),
                                    R.color.text_dark_color));
                            break;
                        }
                        if (total > 0) {
                            totalLoseWin.setText("+" + tempData[0]);
                            totalLoseWin.setTextColor(ThemeUtils.getColor(getContext(),
                                    R.color.new_red));
                        }
                        else if (total < 0) {
                            totalLoseWin.setText(tempData[0]);
                            totalLoseWin.setTextColor(ThemeUtils.getColor(getContext(),
                                    R.color.new_blue));
                        }
                        else {
                            totalLoseWin.setText(tempData[0]);
                            totalLoseWin.setTextColor(ThemeUtils.getColor(getContext(),
                                    R.color.new_black));
                        }
                        break;
                    case 2:
                        canuseValue.setText(tempData[0]);
                        break;
                    case 3:
                        totalValue.setText(tempData[0]);
                        break;
                    case 4:
                        cangetValue.setText(tempData[0]);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Pages are built before registering with HangqingManager; onRemove removes the same listener,
     * pairing the two calls.
     */
    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
        hangqingManager = HangqingManager.getInstance();
        hangqingManager.addListener(this);
    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onBackground() {
        MiddlewareProxy.sendIntCommand(2250);
    }

    @Override
    public void onForeground() {
        // Two sources drive a jump to a trade page: parameters left by the entrusting flow, or
        // pending stock info kept in HgtStockInfo.
        final HgtStockInfo hgtStockInfo = AppContext.getInstance().getHgtStockInfo();
        // 需要知道从委托部分数据进来的，还是pending中数据进来的
        HexinApplication instance = HexinApplication.getInstance();
        if (instance.isFromWeituo() && WeituoViewManager.getInstance() != null) {
            HashMap<String, String> params = WeituoViewManager.getInstance().getParams();
            if (params == null) {
                return;
            }
            String stockCode = params.get("stockcode");
            String stockName = params.get("stockname");
            String callState = params.get("callstate");
            // callState为"0"、"1"、"2"时分别处理
            if (callState != null && !"".equals(callState) && !"-1".equals(callState)) {
                if ("0".equals(callState)) {
                    hgtStockInfo.setCallState(true);
                    sendStockRequest(true, stockName, stockCode);
                }
                else if ("1".equals(callState)) {
                    hgtStockInfo.setCallState(false);
                    sendStockRequest(false, stockName, stockCode);
                }
                else if ("2".equals(callState)) {
                    StockRequest stockRequest = new StockRequest(1,
                            ActionFactory.getTradeFrameId(), true);
                    ButtonData buttonData = new ButtonData("", "");
                    buttonData.setJumpPage(ActionFactory.getTradeFrameId(), 2683);
                    stockRequest.setParam(new RequestParam(21, buttonData));
                    MiddlewareProxy.sendRequestInfo(stockRequest);
                    // The manager is reset after the request is sent, as in the other jump paths.
                    WeituoViewManager.getInstance().reset();
                }
            }
        }
        else {
            if (hgtStockInfo.getStockInfo() != null) {
                // The cast expects the stored stock info to be a ButtonData; any other type throws
                // ClassCastException.
                ButtonData pendingData = (ButtonData) hgtStockInfo.getStockInfo();
                sendStockRequestByInfo(hgtStockInfo.getPendingFlag(), pendingData);
            }
        }
    }

    /**
     * Sends nothing and leaves the manager unreset unless both code and name are non-empty;
     * callFlag picks jump page 2682 for true and 2604 for false, e.g. callState "1" leads to 2604.
     */
    private void sendStockRequest(boolean callFlag, String stockName, String stockCode) {
        if (stockCode != null && !"".equals(stockCode) && stockName != null && !"".equals(stockName)) {
            StockRequest stockRequest = new StockRequest(1, ActionFactory.getTradeFrameId(), true);
            ButtonData buttonInfo = new ButtonData(stockName, stockCode);
            if (callFlag) {
                buttonInfo.setJumpPage(ActionFactory.getTradeFrameId(), 2682);
            }
            else {
                buttonInfo.setJumpPage(ActionFactory.getTradeFrameId(), 2604);
            }
            stockRequest.setParam(new RequestParam(21, buttonInfo));
            MiddlewareProxy.sendRequestInfo(stockRequest);
            if (WeituoViewManager.getInstance() != null) {
                WeituoViewManager.getInstance().reset();
            }
        }
    }

    /**
     * Same non-empty checks as sendStockRequest, but the jump page is rewritten only for call type
     * 0; other call types keep the jump page already stored in the ButtonData.
     */
    private void sendStockRequestByInfo(boolean callFlag, ButtonData buttonInfo) {
        if (buttonInfo.code != null && !"".equals(buttonInfo.code) && buttonInfo.name != null
                && !"".equals(buttonInfo.name)) {
            StockRequest stockRequest = new StockRequest(1, ActionFactory.getTradeFrameId(), true);
            // 这里要根据不同的类型做不同的响应
            if (buttonInfo.getCallType() == 0) {
                if (callFlag) {
                    buttonInfo.setJumpPage(ActionFactory.getTradeFrameId(), 2682);
                }
                else {
                    buttonInfo.setJumpPage(ActionFactory.getTradeFrameId(), 2604);
                }
            }
            stockRequest.setParam(new RequestParam(21, buttonInfo));
            MiddlewareProxy.sendRequestInfo(stockRequest);
            if (WeituoViewManager.getInstance() != null) {
                WeituoViewManager.getInstance().reset();
            }
        }
    }

    @Override
    public void onRemove() {
        // Undoes both registrations, the client one from initViews and the quote listener from
        // onFinishInflate.
        ClientManager.removeClient(this);
        hangqingManager.removeListener(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam arg0) {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * Example with realtimeRefresh 0: first swipe to page 1 finds pageDatas[1] null and sends 2628
     * with "reqctrl=2013"; swiping back to a page that already has data sends nothing. Any
     * non-zero setting requests on every swipe.
     */
    @Override
    public void onPageSelected(int arg0) {
        currentPage = arg0;
        updatePageIndicator();
        // 标志位
        requestId = requestIds[currentPage];
        requestCtrl = reqCtrls[currentPage];

        if (realtimeRefresh == 0) {
            if (pageDatas.get(currentPage) == null) {
                requestCurrentPageData();
            }
        }
        else {
            requestCurrentPageData();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Quote packets are parsed only once initViews has created dataHelper; other packet types are
     * ignored.
     */
    @Override
    public void handleHangQingData(DataPacket packet) {
        if (packet instanceof ArrayPacket) {
            if(dataHelper != null)
            {
                dataHelper.parseData(packet);
            }
        }
    }

    @Override
    public void updateStockListView(ArrayList<HoldingItem> list) {
    }

    private HangqingManager hangqingManager;

    @Override
    public void updateCaptialView(Hashtable<Integer, String> htData) {
        // The refreshed values reach the views through a posted CapitalUpdateTask rather than
        // directly.
        post(new CapitalUpdateTask(this, htData));
    }

    @Override
    public void requestHangqing(String stocklist) {
        // An empty stock list or a missing manager sends no quote request.
        if (!TextUtils.isEmpty(stocklist) && hangqingManager != null) {
            hangqingManager.requestHangqing(stocklist);
        }
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return false;
    }

    /**
     * Pages are the fixed views in pageViews and serve as their own keys, hence the identity
     * check; destroyItem only detaches a view, so its filled text survives being scrolled off and
     * reattached.
     */
    private class ChicangViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }
    }

    /**
     * 验证银证转账协议
     */
    public void verifyYzzzAgreement(DataPacket packet) {
        NoticeMessage noticePacket = (NoticeMessage) packet;
        String title = noticePacket.getTitle();
        String msg = noticePacket.getContent();
        if (title == null || "".equals(title)) {
            return;
        }

        // 此处为把获取title的字符串转化为2进制数，通过2进制来判断，从右边开始数，
        // 第15位为1时（及二进制字串倒数第15位为1时）弹出式验证
        char[] binaryString = Integer.toBinaryString(Integer.parseInt(title)).toCharArray();
        // Tests bit 14 (value 16384). Title "16384" gives "100000000000000", length 15, whose
        // first character is '1', so the popup task runs; title "1" gives length 1 and falls back.
        // The length check keeps the index non-negative.
        if (binaryString.length > 14 && binaryString[binaryString.length - 15] == '1') { // 弹出式验证
            post(new YzzzAgreementTask(this));
        }
        else { // 不是弹出式验证，还是跳转页面验证
            post(new YzzzAgreementFallbackTask(this, msg));
        }
    }

    /**
     * 用刷新后的数据更新当前页面
     */
    private void setTextViewDataAfterRefresh(Hashtable<Integer, String> floatPacket) {
        if (floatPacket != null) {
            View view = pageViews.get(currentPage);
            String mUserAvailableAssets = floatPacket.get(fieldIds[0]);
            String mFloatPossess = floatPacket.get(fieldIds[1]);
            String mValidAssets = floatPacket.get(fieldIds[3]);
            fillAssetTexts(view, mUserAvailableAssets, mFloatPossess, mValidAssets);
        }
    }

    /**
     * @param view
     *            页面的view
     * @param userAvailableAssets
     *            可用资金
     * @param floatPossess
     *            浮动盈亏
     * @param totalAssets
     *            总资产
     */
    private void fillAssetTexts(View view, String userAvailableAssets, String floatPossess,
            String totalAssets) {
        TextView mUserAvailableAssetsView = (TextView) view.findViewById(R.id.totalasset_value);
        TextView mFloatPossessView = (TextView) view.findViewById(R.id.totallosewin_value);
        TextView mTotalAssetsView = (TextView) view.findViewById(R.id.totalworth_value);
        setTextOrDash(mUserAvailableAssetsView, userAvailableAssets);
        setTextOrDash(mTotalAssetsView, totalAssets);
        if (!TextUtils.isEmpty(floatPossess) && TextUtil.isNumeric(floatPossess)) {
            Double value = Double.parseDouble(floatPossess);
            if (value == 0) {
                mFloatPossessView.setTextColor(ThemeUtils.getColor(getContext(),
                        R.color.text_dark_color));
            }
            else if (value > 0) {
                mFloatPossessView.setTextColor(ThemeUtils.getColor(getContext(),
                        R.color.new_red));
                if (!floatPossess.startsWith("+")) {
                    floatPossess = "+" + floatPossess;
                }
            }
            else {
                mFloatPossessView.setTextColor(ThemeUtils.getColor(getContext(),
                        R.color.new_blue));
            }
            mFloatPossessView.setText(floatPossess);
        }
    }

    /**
     * @param tv
     *            显示文字的textview
     * @param text
     *            判断是否是有效数字，是则显示，否则显示--
     */
    private void setTextOrDash(TextView tv, String text) {
        if (!TextUtils.isEmpty(text) && TextUtil.isNumeric(text)) {
            tv.setText(text);
        }
        else {
            tv.setText("--");
        }
    }

}
