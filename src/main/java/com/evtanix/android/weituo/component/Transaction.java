/*
 * Drives a stock order entry page, buy or sell according to the XML attribute read into isBuy. The
 * user picks a stock, and a quote request fills in the price, the limit prices and the available
 * volume. The fields are then checked and built into a newline-separated order string. receive
 * wraps each reply into a Message for TransactionHandler, which calls back in through the static
 * accessors at the end. initViews runs once, onForeground re-themes the page and restores the
 * market-order checkbox, onBackground saves that checkbox, and onRemove sets handler to null.
 * Market-order strategies come from flag-keyed config, parsed into parallel lists of codes and
 * names.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.StockWDMMView;
import com.evtanix.android.weituo.view.StockPromptView;
import com.evtanix.optimize.SelfStockCallback;
import com.evtanix.optimize.StockPriceSelectListener;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.HoldingStockAdapter;
import com.evtanix.optimize.HoldingStockItem;
import com.evtanix.optimize.SearchLogAdapter;
import com.evtanix.optimize.KeyboardHelper;
import com.evtanix.optimize.EditTextLimiter;
import com.evtanix.optimize.KeyboardListener;
import com.evtanix.optimize.TradeDataManager;
import com.evtanix.optimize.StockSelectListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.StockCodeTextWatcher;
import com.evtanix.optimize.OrderConfirmOkListener;
import com.evtanix.optimize.OrderConfirmCancelListener;
import com.evtanix.optimize.OrderConfirmDismissListener;
import com.evtanix.optimize.PermissionOkClickListener;
import com.evtanix.optimize.PermissionCancelClickListener;
import com.evtanix.optimize.PermissionSingleOkClickListener;
import com.evtanix.optimize.NoticeOkClickListener;
import com.evtanix.optimize.NoticeDismissListener;
import com.evtanix.optimize.GuideOkClickListener;
import com.evtanix.optimize.GuideCancelClickListener;
import com.evtanix.optimize.SearchAdapterListener;
import com.evtanix.optimize.TipOkClickListener;
import com.evtanix.optimize.TipDismissListener;
import com.evtanix.optimize.RiskOkClickListener;
import com.evtanix.optimize.RiskCancelClickListener;
import com.evtanix.optimize.TransactionKeyListener;
import com.evtanix.optimize.PriceModeDialogTask;
import com.evtanix.optimize.DialogDismissListener3;
import com.evtanix.optimize.AmountTextWatcher;
import com.evtanix.optimize.PriceTextWatcher;
import com.evtanix.optimize.RefreshClickListener2;
import com.evtanix.optimize.StatClickListener;
import com.evtanix.optimize.ButtonEnableDismissListener;
import com.evtanix.optimize.SearchHideAnimationListener;
import com.evtanix.optimize.TransactionFocusListener;
import com.evtanix.optimize.TransactionInputWatcher;
import com.evtanix.optimize.FenjiFundRequestClient;
import com.evtanix.optimize.TransactionHandler;
import com.evtanix.optimize.PriceChangeRequestClient;
import com.evtanix.optimize.SelectionState;
import com.evtanix.optimize.SelectionClickListener;
import com.evtanix.optimize.DefaultRequestClient;
import com.evtanix.optimize.ConfirmDialogListener;
import com.evtanix.optimize.FunctionConfig;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.PageEvent;
import com.evtanix.optimize.NetworkDataReceiver;
import com.evtanix.optimize.BaseRequestClient;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.ParamBundle;
import com.evtanix.optimize.KeyValueParser;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.StockSearchAdapter;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.MarketIdUtils;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The page implements its own click, focus, touch, item, checked-change and data-receiver
 * interfaces, so one instance listens to many views and request clients at once; onClick and
 * onItemClick therefore branch on which view fired.
 */
public class Transaction extends WeiTuoActionbarFrame implements View.OnClickListener,
        View.OnFocusChangeListener,
        View.OnTouchListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, SelfStockCallback, StockPriceSelectListener, PageLifecycle,
        RequestClient2, StockSelectListener, ConfirmDialogListener, NetworkDataReceiver {

    /**
     * Shared two-decimal formatter that getPriceFormat returns whenever the price step has fewer
     * than three fraction digits. With step 0.01, pressing minus on 10.50 gives the double
     * 10.489999…, which this pattern rounds to 10.49.
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Volume rule used by isDigital through matches(), so the whole text must fit: a positive
     * whole number without a leading zero. "100" passes, while "0", "0100", "1.5" and the empty
     * string fail.
     */
    private static final Pattern positiveIntPattern = Pattern.compile("[1-9]\\d*");
    /**
     * Whole-number form of a price in checkPrice. It also matches the empty string, but checkPrice
     * has already turned that away by testing the length first.
     */
    private static final Pattern integerPattern = Pattern.compile("[0-9]*");
    /**
     * Not final: before each match, checkPrice assigns this field a new pattern that allows any
     * number of fraction digits, so "12.3456" passes there. A digit is still required before the
     * dot, so ".5" fails.
     */
    private static Pattern decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d{1,3}");
    /**
     * Static, so every page instance shares these frame ids through getDefaultFrameId and
     * getAltFrameId. showTipDialog on a sell page overwrites defaultFrameId with 2682, the buy
     * page's curFrameid, and that value then holds for all instances.
     */
    private static int defaultFrameId = 2604;
    private static int altFrameId = 20501;
    /**
     * showFenjiNotice shows its dialog only when control 3686 of the reply equals this text.
     */
    private static String noticeFlag = "1";

    /**
     * Custom keyboard that owns the three input limiters. initKeyboard builds it when it is null
     * or no longer valid, and onBackground and onRemove set it to null, so each user checks for
     * null first.
     */
    public KeyboardHelper keyboardHelper;

    /**
     * Code of the chosen market-order strategy. applyRequestType sets it from the code list that
     * reqFlag picks, setStrategyCode lets the strategy dialog change it, and it is sent as control
     * 36647 only while shijiaCheckBox is ticked.
     */
    private String strategyCode;
    private TransactionInputWatcher inputWatcher;
    /**
     * List selector taken from control 36646 of a quote reply, or "1" when that control is missing
     * and market orders are on. applyRequestType maps "1", "2", "4" and "5" to the buy, sale, hold
     * and market lists. The confirm and cancel requests forward it as parameter 2213.
     */
    private String reqFlag;
    private RelativeLayout priceContainer;
    private RelativeLayout shijiaContainer;

    /**
     * Holdings list used when qsId is "552". Otherwise chicangStockList is looked up under the
     * same view id, so initViews sets exactly one of the two fields.
     */
    private WeituoChicangListGuangzhou guangzhouChicangList;

    private TextView dietingPriceView;
    private TextView zhangtingPriceView;
    private TextView dietingTitleView;
    private TextView zhangtingTitleView;
    /**
     * Right margins for the code row: inputMarginLeft while searching and inputMarginRight in the
     * normal layout. enterSearchMode and exitSearchMode swap between them.
     */
    private int inputMarginLeft;
    private int inputMarginRight;
    private StockSearchAdapter stockSearchAdapter;

    //当前选择的委托类型，与委托请求对应
    public String shijiaMethod;

    /**
     * Parallel lists: index i of a code list and of its name list describe one strategy.
     * parseShijiaConfig fills them from alternating code|name entries, so the strategy dialog can
     * show a name and send the matching code.
     */
    private Vector<String> buyCodes = new Vector<String>();
    private Vector<String> saleCodes = new Vector<String>();
    private Vector<String> buyNames = new Vector<String>();
    private Vector<String> saleNames = new Vector<String>();
    /**
     * Array snapshots of the name lists for the strategy dialog. parseShijiaConfig rebuilds one
     * only when its list is non-empty, so a config without that key leaves the earlier array in
     * place, or null if there never was one.
     */
    private String[] buyNameArray = null;
    private String[] saleNameArray = null;

    private Vector<String> holdCodes = new Vector<String>();
    private Vector<String> marketCodes = new Vector<String>();
    private Vector<String> holdNames = new Vector<String>();
    private Vector<String> marketNames = new Vector<String>();
    private String[] holdNameArray = null;
    private String[] marketNameArray = null;

    /**
     * Real-time price client that the helper classes store through setRealTimeTask; onRemove
     * releases it.
     */
    private PriceChangeRequestClient realTimeTask;
    /**
     * Fund-check client, created on the first requestFenjiFund call and reused until onRemove
     * releases it.
     */
    private FenjiFundRequestClient requestTask;
    /**
     * Value of "qsid" in the app config string. "552" switches the holdings list class, "304"
     * enables the stock order request in submitTransaction, and "75" hides the search panel
     * without its animation.
     */
    private String qsId;
    /**
     * Position in the strategy list that reqFlag selects. applyRequestType resets it to 0, and the
     * strategy dialog's listener starts from it.
     */
    private int selectedIndex = 0;
    private String[] stockCodePrefixes = null;
    //利息/全价显示状态标志
    private boolean isInterestMode = false;

    /**
     * True when the setting couldbuy_volumn_invisible is 10000; onCheckedChanged then keeps
     * couldbuyVolumeView invisible whatever the checkbox state.
     */
    private boolean couldbuyVolumeHidden;
    private StockPromptView promptView;

    /**
     * Set by onBackground and cleared by onForeground. While it is set, receive drops control-data
     * replies but still posts notices and tables.
     */
    private boolean inBackground = false;
    /**
     * Guards initViews so the views are looked up and their listeners attached once per instance.
     */
    private boolean initialized = false;

    public StockWDMMView fiveBuySale;
    public WeiTuoChicangStockList chicangStockList;

    private HoldingStockAdapter holdingAdapter;
    private SearchLogAdapter searchLogAdapter;

    private Animation pushLeftOutAnim;
    private TextView priceSubButton;
    private TextView priceAddButton;
    private Button shijiaSpinnerButton;
    private TextView couldbuyView;
    private TextView couldbuyVolumeView;

    private TextView allChicangView;
    private TextView halfChicangView;
    private TextView oneFourChicangView;
    private TextView oneThirdChicangView;

    private ListView searchListView;

    private View zhangtingLayout;
    private View dietingLayout;
    private String stockNameValue;

    /**
     * Carries UI work from receive and from the validation paths. onRemove clears its queue and
     * sets it to null; receive checks for null, while the validation paths and request4codeinfo
     * post to it directly.
     */
    public TransactionHandler handler;

    /**
     * Order confirm dialog that showNoticeDialog builds for notices 3016 and 3020; onBackground
     * and dismissConfirm close it if it is showing.
     */
    private Dialog shijiaDialog;
    private String pendingCode;

    /**
     * The stock being traded. parseRuntimeParam, holdings taps and requestStockInfo set it;
     * request4codeinfo and the delisting check read it; clearStock, handleAutoCodeBack and
     * onRemove set it to null.
     */
    public StockInfo currentStock = null;
    public AutoCompleteTextView stockCodeInput;
    public EditText priceInput;
    public PriceKeyboard priceKeyboard;
    public EditText volumeInput;
    public Button submitButton;
    public TextView stockNameView;
    public CheckBox shijiaCheckBox;
    protected LinearLayout cangweiLayout;

    //true:买入委托；false:卖出委托
    public boolean isBuy;
    public View inputContainer = null;
    /**
     * Stays -1 until applyTheme reads pt_jiaoyi_price_picture_adapter. A value of 10000 selects
     * the adapter buttons, which print priceStep on the plus and minus buttons, and makes clear
     * reset the step.
     */
    private int priceAdapterMode = -1;
    /**
     * Setting ptwt_shijia, default 10000. A value of 0 shows the market-order checkbox, makes
     * request() fetch the strategy config, and makes setCtrlStruct default reqFlag to "1".
     */
    private int shijiaSwitch;
    /**
     * Strategy config keyed by list flag, each value shaped "code|name|code|name". initViews takes
     * it from the shared HgtStockInfo; receiveData merges server data into it and writes it back
     * there.
     */
    private HashMap<String, String> configMap;
    /**
     * Limit prices as formatted text from the latest reply. They are null until a reply carries
     * them and again after clear, and isPriceLegal lets any price through while either is null.
     */
    private String dietingPriceValue;
    private String zhangtingPriceValue;
    private String fullPriceText;
    private String interestText;
    private String bulletinText = "";
    private String noticeFlagValue = "0";
    /**
     * Amount the plus and minus buttons move the price. setAddAndSubButtonText sets it from the
     * fraction digits of the quoted price, so "10.52" gives 0.01 and "1.234" gives 0.001;
     * resetPriceStep puts it back to 0.01.
     */
    private double priceStep = 0.01;
    /**
     * Setting wenjiaosuo, default 10000. A value of 0 turns on share-code mode: five-character
     * codes in isStockCodeValid, the 份额代码 hint, the 份 unit, and prices cut to two decimals.
     */
    private int wenjiaoMode;

    private DefaultRequestClient requestHelper;
    /**
     * Available volume text from control 36614 on a buy or 36620 on a sell, also settable through
     * setCouldbuyVolume. fillVolumeByPercent parses it and falls back to 0 when it is null or not
     * a whole number.
     */
    private String couldbuyVolume;
    private String volumeUnit;
    private String stockCode;
    private Button refreshButton;

    /**
     * A TransactionKeyListener given to keyboardHelper in initKeyboard; priceKeyboard gets a
     * separate instance of the same class.
     */
    private KeyboardListener keyListener = new TransactionKeyListener(this);

    /**
     * Does not call init, so isBuy keeps Java's default false and the page works as a sell page.
     */
    public Transaction(Context context) {
        super(context);
    }

    public Transaction(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads the first attribute of AttrIds.Transaction as isBuy, default true, then recycles the
     * TypedArray once the value is read.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.Transaction);
        isBuy = ta.getBoolean(0, true);
        ta.recycle();
    }

    public Transaction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so the lookups in initViews run here.
        initViews();
    }

    /**
     * Looks up the child views, makes this page their listener, and reads the settings that switch
     * features. The adapters are built before being handed to their lists, and configMap is parsed
     * before any quote reply needs the strategy lists.
     */
    private void initViews() {
        if (!initialized) {
            initialized = true;

            Resources resources = getContext().getResources();
            inputMarginLeft = (int) (resources
                    .getDimension(R.dimen.weituo_transaction_input_margin_left));
            inputMarginRight = (int) (resources
                    .getDimension(R.dimen.weituo_transaction_input_margin_right));

            KeyValueParser confParser = new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString());
            qsId = confParser.getValue("qsid");

            // The setting value 10000 marks the available-volume figure as hidden. Any other
            // value, including the default 0, keeps it shown.
            if (MiddlewareProxy.getSettingsStoreRef().getInt("couldbuy_volumn_invisible", 0) == 10000) {
                couldbuyVolumeHidden = true;
            }

            // 初始化股票代码类型表
            String stockCodeStr = resources.getString(R.string.stock_codes);
            // Prefixes for getPrecisionByCode, which gives two price decimals to codes starting
            // with any of them and three to the rest. The resource text is split on ":", and the
            // built-in list is used when the resource is null.
            if (stockCodeStr == null) {
                stockCodePrefixes = new String[]{
                        "00", "01", "02", "09", "104", "105", "106", "107", "110", "113",
                        "12", "13", "19", "200", "203", "40", "43", "3", "6"
                };
            } else {
                stockCodePrefixes = stockCodeStr.split(":");
            }

            handler = new TransactionHandler(this);

            fiveBuySale = (StockWDMMView) findViewById(R.id.five_buy_sale);
            fiveBuySale.addStockWDMMSelectChangeListner(this);

            stockCodeInput = (AutoCompleteTextView) findViewById(R.id.auto_stockcode);
            stockCodeInput.setOnFocusChangeListener(this);
            stockCodeInput.setOnItemClickListener(this);
            stockCodeInput.setOnClickListener(this);
            stockCodeInput.addTextChangedListener(new StockCodeTextWatcher(this));

            // mask is fixed at 1, so the adapter is built with true and pinyin sorting starts off.
            // enterSearchMode turns pinyin sorting on, and exitSearchMode and onForeground turn it
            // off again.
            int mask = 1;
            stockSearchAdapter = new StockSearchAdapter(getContext(), null, mask != 0);
            stockSearchAdapter.setSortByPinyin(mask == 0);
            stockSearchAdapter.setSelfStockCallback(this);
            stockSearchAdapter.listener = new SearchAdapterListener(this);
            stockCodeInput.setAdapter(stockSearchAdapter);

            //股票名称
            stockNameView = (TextView) findViewById(R.id.stockname);
            // 买入委托历史搜索记录
            searchListView = (ListView) findViewById(R.id.listView);
            searchListView.setOnItemClickListener(this);
            searchListView.setOnTouchListener(this);

            // Cursor for index 10 of MiddlewareProxy, the same source refreshSearchLog uses. A buy
            // page lists this history and hides the stock_search panel when it is empty; a sell
            // page lists holdingAdapter instead, which updateHoldingList fills.
            Cursor cursor = getSearchLogCursor();
            searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
            if (isBuy) {
                searchListView.setAdapter(searchLogAdapter);
                if (searchLogAdapter.getCount() <= 0) {
                    LinearLayout view = (LinearLayout) findViewById(R.id.stock_search);
                    view.setVisibility(View.GONE);
                }
            } else {// 持仓股卖出委托查询历史搜索
                holdingAdapter = new HoldingStockAdapter(getContext());
                searchListView.setAdapter(holdingAdapter);
            }
            shijiaCheckBox = (CheckBox) findViewById(R.id.checkbox_shijia_weituo);
            shijiaCheckBox.setOnCheckedChangeListener(this);
            // shijiaSwitch is read here once per inflation, so a changed setting takes effect only
            // when the page is inflated again; 0 shows the checkbox.
            shijiaSwitch = MiddlewareProxy.getSettingsStoreRef().getInt("ptwt_shijia", 10000);
            // 市价委托开关
            if (shijiaSwitch == 0) {
                shijiaCheckBox.setVisibility(VISIBLE);
            } else {
                shijiaCheckBox.setVisibility(GONE);
            }

            shijiaSpinnerButton = (Button) findViewById(R.id.spinner_shijia_weituo);
            shijiaSpinnerButton.setOnClickListener(this);

            priceContainer = (RelativeLayout) findViewById(R.id.content_price);
            shijiaContainer = (RelativeLayout) findViewById(R.id.content_shijia_weituo);
            pushLeftOutAnim = AnimationUtils
                    .loadAnimation(getContext(), R.anim.push_left_out);

            priceSubButton = (TextView) findViewById(R.id.content_price_sub);
            priceAddButton = (TextView) findViewById(R.id.content_price_add);
            priceSubButton.setOnClickListener(this);
            priceAddButton.setOnClickListener(this);

            couldbuyView = (TextView) findViewById(R.id.couldbuy);
            couldbuyVolumeView = (TextView) findViewById(R.id.couldbuy_volumn);
            dietingTitleView = (TextView) findViewById(R.id.dieting_title);
            zhangtingTitleView = (TextView) findViewById(R.id.zhangting_title);
            dietingPriceView = (TextView) findViewById(R.id.dietingprice);
            zhangtingPriceView = (TextView) findViewById(R.id.zhangtingprice);
            volumeInput = (EditText) findViewById(R.id.stockvolume);
            volumeInput.setOnFocusChangeListener(this);
            volumeInput.setOnClickListener(this);
            volumeInput.addTextChangedListener(new AmountTextWatcher(this));

            submitButton = (Button) findViewById(R.id.btn_transaction);
            submitButton.setOnClickListener(this);

            if ("552".equals(qsId)) {
                guangzhouChicangList = (WeituoChicangListGuangzhou) findViewById(R.id.chicang_stock_list);
                guangzhouChicangList.setInTransaction(true);
                guangzhouChicangList.setRefreshButtonVisibility(false);
                guangzhouChicangList.addItemClickStockSelectListner(this);
            } else {
                chicangStockList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
                chicangStockList.setInTransaction(true);
                chicangStockList.addItemClickStockSelectListner(this);
            }


            // A config cached by an earlier page is parsed now. Otherwise an empty map waits for
            // receiveData, which request() triggers when market orders are on.
            configMap = AppContext.getInstance().getHgtStockInfo().getShijiaConfig();

            if (configMap != null) {
                parseShijiaConfig();
            } else {
                configMap = new HashMap<String, String>();
            }

            // requestHelper fetches the strategy config, and making this page its receiver routes
            // the reply to receiveData.
            requestHelper = new DefaultRequestClient(this);
            requestHelper.setDataReceiver(this);

            inputWatcher = new TransactionInputWatcher(this, 1);

            priceInput = (EditText) findViewById(R.id.stockprice);
            priceInput.setOnFocusChangeListener(this);
            priceInput.setOnClickListener(this);
            priceInput.addTextChangedListener(new PriceTextWatcher(this));
            // The price keyboard types into the price input.
            priceKeyboard = (PriceKeyboard) findViewById(R.id.price_keyboard);
            priceKeyboard.setkeyboardListener(new TransactionKeyListener(this));
            priceKeyboard.setBindView(priceInput);

            // In share-code mode the hint changes and the name view is blanked instead of showing
            // the 股票名称 placeholder, matching what clear writes in that mode.
            wenjiaoMode = MiddlewareProxy.getSettingsStoreRef().getInt("wenjiaosuo", 10000);
            if (wenjiaoMode == 0) {
                stockCodeInput.setHint("份额代码");
                stockNameView.setText("");
            }
            inputContainer = findViewById(R.id.inputcontainer);

            cangweiLayout = (LinearLayout) findViewById(R.id.cangwei_layout);

            // The tags hold the amount codes that fillVolumeByPercent switches on. onClick parses
            // each tag with Integer.valueOf, so -60000 fills all, -60001 half, -60002 a third and
            // -60003 a quarter of the available volume.
            allChicangView = (TextView) findViewById(R.id.all_chicang);
            if (allChicangView != null) {
                allChicangView.setTag("-60000");
                allChicangView.setOnClickListener(this);
            }

            halfChicangView = (TextView) findViewById(R.id.half_chicang);
            if (halfChicangView != null) {
                halfChicangView.setTag("-60001");
                halfChicangView.setOnClickListener(this);
            }
            oneThirdChicangView = (TextView) findViewById(R.id.one_third_chicang);
            if (oneThirdChicangView != null) {
                oneThirdChicangView.setTag("-60002");
                oneThirdChicangView.setOnClickListener(this);
            }
            oneFourChicangView = (TextView) findViewById(R.id.one_four_chicang);
            if (oneFourChicangView != null) {
                oneFourChicangView.setTag("-60003");
                oneFourChicangView.setOnClickListener(this);
            }
            //跌停涨停点击可填价
            zhangtingLayout = findViewById(R.id.zhangting_layout);
            if (zhangtingLayout != null) {
                zhangtingLayout.setOnClickListener(this);
            }
            dietingLayout = findViewById(R.id.dieting_layout);

            if (dietingLayout != null) {
                dietingLayout.setOnClickListener(this);
            }

            refreshButton = (Button) findViewById(R.id.refresh_buttom);
            if (refreshButton != null) {
                // The refresh button is made visible only when transaction_refresh_button is
                // 10000, but its listener is attached either way.
                if (MiddlewareProxy.getSettingsStoreRef().getInt("transaction_refresh_button", 0) == 10000) {
                    refreshButton.setVisibility(View.VISIBLE);
                }
                refreshButton.setOnClickListener(new RefreshClickListener2(this));
            }
            FunctionConfig userConfig = MiddlewareProxy.getUserConfig().getFunctionConfig();

            // The prompt is added under the code row, shifted up by a fifth of the component
            // height and indented by twice the left margin. With a 250 px component height, its
            // top margin is -50 px.
            if (userConfig != null && userConfig.isStockPromptEnabled()) {//智能提示
                promptView = new StockPromptView(getContext());
                // 把智能提示View添加到输入框下面
                RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.inputcontainer);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, R.id.content_stock);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                int viewHeight = (int) (getContext().getResources().getDimension(R.dimen.weituo_buysale_component_height)) / 5;
                params.setMargins((int) this.
                        getResources().getDimension(R.dimen.weituo_transaction_input_margin_left) * 2, -viewHeight, 0, 0);
                parentLayout.addView(promptView, params);
            }
        }
    }

    /**
     * Called on every onForeground, so colors, backgrounds and layout heights follow the current
     * theme and settings. Buy and sell pages differ only in drawables and the submit text.
     */
    private void applyTheme() {
        int firstpageColor = ThemeUtils.getColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));

        int stringLightColor = ThemeUtils.getColor(getContext(), R.color.text_light_color);
        int stringDarkColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        int greenColor = ThemeUtils.getColor(getContext(), R.color.new_green);
        int redColor = ThemeUtils.getColor(getContext(), R.color.new_red);
        int yellowColor = ThemeUtils.getColor(getContext(), R.color.new_yellow);

        // chicangStockList is not set when qsId is "552", so its theme call is skipped there.
        if (!"552".equals(qsId)) {
            chicangStockList.initTheme();
        }

        // 股票代码输入框
        int padding = stockCodeInput.getPaddingLeft();
        stockCodeInput.setHintTextColor(stringLightColor);
        stockCodeInput.setTextColor(stringDarkColor);
        stockCodeInput.setDropDownBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_pulldown_listview_bg));
        if (isBuy) {
            stockCodeInput.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_buy_bg));
        } else {
            stockCodeInput.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_sale_bg));
        }
        // The left padding read before the background change is put back here, since
        // setBackgroundResource can replace the padding with the drawable's own; the other three
        // sides become 0.
        stockCodeInput.setPadding(padding, 0, 0, 0);

        // 股票名称
        stockNameView.setTextColor(stringDarkColor);

        // 价格加减按钮
        if (isBuy) {
            priceSubButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_buy_minus_bg));
        } else {
            priceSubButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_sale_minus_bg));
        }
        if (isBuy) {
            priceAddButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_buy_plus_bg));
        } else {
            priceAddButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_sale_plus_bg));
        }

        // 可买数量
        couldbuyView.setTextColor(yellowColor);
        dietingTitleView.setTextColor(stringDarkColor);
        zhangtingTitleView.setTextColor(stringDarkColor);
        dietingPriceView.setTextColor(greenColor);
        zhangtingPriceView.setTextColor(redColor);

        // 股数输入框
        padding = stockCodeInput.getPaddingLeft();
        volumeInput.setHintTextColor(stringLightColor);
        volumeInput.setTextColor(stringDarkColor);
        if (isBuy) {
            volumeInput.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_buy_bg));
        } else {
            volumeInput.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_sale_bg));
        }
        // padding was re-read from the code field, not the volume field, so the volume field gets
        // the same indent as the code field.
        volumeInput.setPadding(padding, 0, 0, 0);

        // 委托按钮
        if (isBuy) {
            submitButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_btn_buy_bg));
            submitButton.setText("买入");
        } else {
            submitButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_btn_sale_bg));
            submitButton.setText("卖出");
        }

        // 价格输入框
        priceInput.setHintTextColor(stringLightColor);
        priceInput.setTextColor(stringDarkColor);
        if (isBuy) {
            priceInput.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_buy_bg));
        } else {
            priceInput.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.jiaoyi_input_sale_bg));
        }

        // 价格加减按钮样式
        priceAdapterMode = MiddlewareProxy.getSettingsStoreRef().getInt(
                "pt_jiaoyi_price_picture_adapter", 0);
        // A value of 10000 picks the adapter drawables with the step printed on them. Any other
        // value applies the plain drawables set just above once more.
        if (priceAdapterMode == 10000) {
            applyAdapterPriceButtons();
        } else {
            applyPriceButtonBackground();
        }
        LinearLayout stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
        stockSearchLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
        TextView tipView = (TextView) findViewById(R.id.tip);
        tipView.setTextColor(stringDarkColor);
        tipView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg));

        searchListView.setDivider(new ColorDrawable(ThemeUtils.getColor(getContext(),
                R.color.list_divide_color)));
        searchListView.setDividerHeight(1);
        searchListView.setSelector(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.list_item_pressed_bg));

        if (allChicangView != null) {
            allChicangView.setTextColor(firstpageColor);
            allChicangView.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
        }
        if (halfChicangView != null) {
            halfChicangView.setTextColor(firstpageColor);
            halfChicangView.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
        }
        if (oneFourChicangView != null) {
            oneFourChicangView.setTextColor(firstpageColor);
            oneFourChicangView.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
        }
        if (oneThirdChicangView != null) {
            oneThirdChicangView.setTextColor(firstpageColor);
            oneThirdChicangView.setBackgroundResource(R.drawable.flash_trade_chicang_bg);
        }

        // With the position row shown, the input block and the five-level quote panel get the same
        // taller height so they line up. Otherwise both get weituo_wudang_height and cangweiLayout
        // is hidden if present.
        if (MiddlewareProxy.getSettingsStoreRef().getInt("is_cangwei_show", 0) == 10000) {
            cangweiLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) inputContainer
                    .getLayoutParams();
            layoutParam.height = getResources()
                    .getDimensionPixelSize(R.dimen.weituo_transaction_layout_height);
            inputContainer.setLayoutParams(layoutParam);

            layoutParam = (RelativeLayout.LayoutParams) fiveBuySale
                    .getLayoutParams();
            layoutParam.height = getResources()
                    .getDimensionPixelSize(R.dimen.weituo_transaction_layout_height);
            fiveBuySale.setLayoutParams(layoutParam);
        } else {
            if (cangweiLayout != null) {
                cangweiLayout.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) inputContainer
                    .getLayoutParams();
            layoutParam.height = getResources()
                    .getDimensionPixelSize(R.dimen.weituo_wudang_height);
            inputContainer.setLayoutParams(layoutParam);

            layoutParam = (RelativeLayout.LayoutParams) fiveBuySale
                    .getLayoutParams();
            layoutParam.height = getResources()
                    .getDimensionPixelSize(R.dimen.weituo_wudang_height);
            fiveBuySale.setLayoutParams(layoutParam);
        }

        applyZhangdieBackground();

        if (refreshButton != null) {
            refreshButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.refresh_button_img));
        }
    }

    /**
     * Acts only when is_zhangdie_enable_click is 10000. The limit rows get the tappable background
     * once both limit texts are non-empty and the page background otherwise, matching onClick,
     * which fills the price only under that setting.
     */
    protected void applyZhangdieBackground() {
        if (MiddlewareProxy.getSettingsStoreRef().getInt("is_zhangdie_enable_click", 0) == 10000) {
            if (!TextUtils.isEmpty(dietingPriceView.getText()) && !TextUtils.isEmpty(zhangtingPriceView.getText())) {
                zhangtingLayout.setBackgroundResource(R.drawable.flash_trade_zhangting_bg);
                dietingLayout.setBackgroundResource(R.drawable.flash_trade_zhangting_bg);
            } else {
                zhangtingLayout.setBackgroundColor(ThemeUtils
                        .getColor(getContext(), R.color.global_bg));
                dietingLayout.setBackgroundColor(ThemeUtils
                        .getColor(getContext(), R.color.global_bg));
            }
        }
    }

    private void applyPriceButtonBackground() {
        if (isBuy) {
            priceSubButton.setBackgroundResource(ThemeUtils
                    .getDrawableRes(getContext(),
                            R.drawable.jiaoyi_buy_minus_bg));
            priceAddButton.setBackgroundResource(ThemeUtils
                    .getDrawableRes(getContext(),
                            R.drawable.jiaoyi_buy_plus_bg));
        } else {
            priceSubButton.setBackgroundResource(ThemeUtils
                    .getDrawableRes(getContext(), R.drawable.jiaoyi_sale_minus_bg));
            priceAddButton.setBackgroundResource(ThemeUtils
                    .getDrawableRes(getContext(), R.drawable.jiaoyi_sale_plus_bg));
        }
    }

    /**
     * Puts the step back to 0.01 and prints it on both buttons; clear calls it only in adapter
     * mode.
     */
    private void resetPriceStep() {
        if (priceStep != 0.01) {
            priceStep = 0.01;
        }
        priceSubButton.setText(String.valueOf(priceStep));
        priceAddButton.setText(String.valueOf(priceStep));
    }

    /**
     * Adapter variant of the plus and minus buttons, printing priceStep in the form String.valueOf
     * gives, e.g. "0.01". setCtrlStruct calls it again after each new step.
     */
    private void applyAdapterPriceButtons() {
        if (isBuy) {
            priceSubButton.setBackgroundResource(ThemeUtils
                    .getDrawableRes(getContext(),
                            R.drawable.jiaoyi_buy_minus_bg_adapter));
            priceSubButton.setText(String.valueOf(priceStep));

            priceAddButton.setBackgroundResource(ThemeUtils
                    .getDrawableRes(getContext(),
                            R.drawable.jiaoyi_buy_plus_bg_adapter));
            priceAddButton.setText(String.valueOf(priceStep));

        } else {
            priceSubButton.setBackgroundResource(ThemeUtils
                    .getDrawableRes(getContext(), R.drawable.jiaoyi_sale_minus_bg_adapter));
            priceSubButton.setText(String.valueOf(priceStep));

            priceAddButton.setBackgroundResource(ThemeUtils
                    .getDrawableRes(getContext(),
                            R.drawable.jiaoyi_sale_plus_bg_adapter));
            priceAddButton.setText(String.valueOf(priceStep));
        }
    }

    /**
     * Returns the cursor MiddlewareProxy keeps at index 10. The caller hands it to
     * SearchLogAdapter, whose closeCursor releases it in releaseAdapters.
     */
    public Cursor getSearchLogCursor() {
        Cursor cursor = MiddlewareProxy
                .getCursorByIndex(10);
        return cursor;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Returns 0 whatever process number it is given.
     */
    public int OnNotifyProcess(String processNo) {
        return 0;
    }

    /**
     * Closes the search first so the trade views come back, and hides the custom keyboard before
     * dropping keyboardHelper. The checkbox is saved in the shared HgtStockInfo for onForeground
     * to restore. releaseAdapters(false) leaves both adapters in place, since it frees them only
     * when passed true.
     */
    @Override
    public void onBackground() {
        inBackground = true;
        closeSearchIfOpen(false);
        hideSoftKeyboard();
        keyboardHelper = null;
        releaseAdapters(false);

        HgtStockInfo config = AppContext.getInstance().getHgtStockInfo();
        if (shijiaCheckBox.isChecked()) {
            config.setShijiaChecked(true);
        } else {
            config.setShijiaChecked(false);
        }
        fiveBuySale.requestStopRealTimeData();
        if (shijiaDialog != null && shijiaDialog.isShowing()) {
            shijiaDialog.dismiss();
        }
    }

    /**
     * Re-themes the page and re-registers both adapters as observers. setChecked below fires
     * onCheckedChanged only when the state changes; on a buy page with a code typed, that
     * re-requests the price.
     */
    @Override
    public void onForeground() {
        applyTheme();
        MiddlewareProxy.addAdapterObserver(searchLogAdapter);
        MiddlewareProxy.addAdapterObserver(stockSearchAdapter);
        inBackground = false;
        refreshChicangList();
        if (stockSearchAdapter != null) {
            stockSearchAdapter.setSortByPinyin(false);
        }
        if (searchLogAdapter == null) {
            Cursor cursor = getSearchLogCursor();
            searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
        }
        HgtStockInfo config = AppContext.getInstance().getHgtStockInfo();
        if (config.isShijiaChecked()) {
            priceContainer.setVisibility(View.INVISIBLE);
            shijiaContainer.setVisibility(View.VISIBLE);
            shijiaCheckBox.setChecked(true);
        } else {
            priceContainer.setVisibility(View.VISIBLE);
            shijiaContainer.setVisibility(View.INVISIBLE);
            shijiaCheckBox.setChecked(false);
        }
        restoreTradeViews(false);
        clearFocus();
        initKeyboard();

        if (isBuy) {
            // curFrameid is the buy page's 2682 or the sell page's 2604, the same ids the order
            // and price requests are sent under.
            curFrameid = 2682;
        } else {
            curFrameid = 2604;
        }
        // TradeDataManager is bound here and unbound in onRemove; setCtrlStruct feeds it each
        // control-data reply.
        TradeDataManager.getInstance(getContext()).bind(this, true);
    }

    /**
     * handler is nulled so queued-up receive calls stop posting. After
     * ClientManager.removeClient, getInstanceId falls back to -1.
     */
    @Override
    public void onRemove() {
        MiddlewareProxy.removeAdapterObserver(searchLogAdapter);
        MiddlewareProxy.removeAdapterObserver(stockSearchAdapter);

        // Drops the self-stock callback so the adapter no longer calls back into this page.
        if (stockSearchAdapter != null) {
            stockSearchAdapter.setSelfStockCallback((SelfStockCallback) null);
        }

        keyboardHelper = null;
        // releaseAdapters(true) clears the search adapter and closes the history cursor;
        // holdingAdapter is only set to null further down.
        releaseAdapters(true);

        // fiveBuySale is null after this, so nothing that touches it may run after onRemove.
        if (fiveBuySale != null) {
            fiveBuySale.onRemove();
            fiveBuySale.removeStockWDMMSelectChangeListner(this);
            fiveBuySale = null;
        }

        ClientManager.removeClient(this);
        if (realTimeTask != null) {
            realTimeTask.release();
            realTimeTask = null;
        }

        if (requestTask != null) {
            requestTask.release();
            requestTask = null;
        }

        if (chicangStockList != null) {
            chicangStockList.onRemove();
            chicangStockList.removeItemClickStockSelectListner(this);
            chicangStockList = null;
        }

        holdingAdapter = null;
        currentStock = null;
        pushLeftOutAnim = null;
        // messages still queued for the removed page are dropped with it
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Pairs with the bind in onForeground.
        TradeDataManager.getInstance(getContext()).unbind();
        super.onRemove();
    }

    /**
     * Changes only the volume field. Its limiter gets input type 3 for an ordinary code and 4 when
     * MarketIdUtils reports the cached market of the typed code as special. An empty code gives 3
     * when the limiter belongs to the volume field.
     */
    private void updateVolumeInputType(View editText) {
        if (editText == volumeInput) {
            EditTextLimiter limiter = null;

            if (keyboardHelper != null) {
                limiter = keyboardHelper.getLimiter(editText);
            }

            if (limiter != null && limiter.getEditText() != null) {

                if ((stockCodeInput != null && stockCodeInput.getText() != null
                        && !"".equals(stockCodeInput.getText().toString()))
                        || limiter.getEditText() != volumeInput) {
                    if (!MarketIdUtils.isSpecialMarket(MiddlewareProxy.getCachedString(stockCodeInput.getText()
                            .toString()))) {
                        limiter.setInputType(3);
                    } else {
                        limiter.setInputType(4);
                    }
                } else {
                    limiter.setInputType(3);
                }
            }
        }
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

    /**
     * A param of type 30 carries a page event: 6812 sends TradeRequest(1, 1722), and 6813 hides
     * the keyboard and refreshes the holdings list.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            if (param.getType() == 30) {
                PageEvent event = (PageEvent) param.getValue();
                switch (event.getId()) {
                    case 6812: {
                        Request refreshRequest = new TradeRequest(1, 1722);
                        MiddlewareProxy.sendRequestInfo(refreshRequest);
                        break;
                    }
                    case 6813: {
                        hideSoftKeyboard();
                        if ("552".equals(qsId)) {
                            guangzhouChicangList.requestRefresh();
                        } else if (chicangStockList != null) {
                            chicangStockList.requestByRefresh();
                        }
                        break;
                    }
                }
            }
            // Any param whose value is a StockInfo becomes currentStock. In trade jump mode,
            // lastPosition is then set to 1 on a buy page and 2 on a sell page.
            Object object = param.getValue();
            if (object instanceof StockInfo) {
                currentStock = (StockInfo) object;
                if (TextUtil.isTradeJumpMode()) {
                    if (isBuy) {
                        lastPosition = 1;
                    } else {
                        lastPosition = 2;
                    }
                }
                // A stock with a market name but no market id only has its code written into the
                // field by notifySelectStock. Any other stock is requested at once, unless the
                // current page is the default page.
                if (TextUtils.isEmpty(currentStock.market) && !TextUtils.isEmpty(currentStock.marketName)) {
                    notifySelectStock(currentStock);
                } else if (MiddlewareProxy.getCurrentPageId() != ActionFactory.getDefaultPageId()) {
                    request4codeinfo();
                }
            }
        }
    }

    /**
     * Turns each reply into a Message for handler: control data as 1 (dropped in the background),
     * notice 3047 as 9, notice 3031 dropped, other notices as 2, and tables as 7. Each post checks
     * handler because onRemove sets it to null.
     */
    @Override
    public void receive(DataPacket data) {
        if (data instanceof CtrlDataMessage) {
            if (!inBackground) {
                CtrlDataMessage packet = (CtrlDataMessage) data;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = packet;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        } else if (data instanceof NoticeMessage) {
            NoticeMessage packet = (NoticeMessage) data;
            int id = packet.getId();
            Message msg = new Message();
            switch (id) {
                case 3031: {
                    break;
                }
                case 3047: {
                    msg.what = 9;
                    msg.obj = packet;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                    break;
                }
                default: {
                    msg.what = 2;
                    msg.obj = packet;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                    break;
                }
            }
        } else if (data instanceof ArrayPacket) {
            ArrayPacket packet = (ArrayPacket) data;
            Message msg = new Message();
            msg.what = 7;
            msg.obj = packet;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * The strategy config is fetched only when market orders are on; the quote for currentStock
     * follows in either case.
     */
    @Override
    public void request() {
        if (shijiaSwitch == 0) {
            requestHelper.request();
        }
        request4codeinfo();
    }

    /**
     * A logged-out user gets the account check instead of a quote. A null user config falls
     * through to the quote branch, which needs currentStock and posts message 3 with its code.
     */
    public void request4codeinfo() {
        HgtStockInfo config = MiddlewareProxy.getUserConfig();
        if (config != null && !config.isLoggedIn()) {
            requestAccountCheck();
        } else if (currentStock != null) {
            stockCodeInput.setTag(currentStock);
            fiveBuySale.setStockInfo(currentStock);
            fiveBuySale.request();
            Message msg = new Message();
            msg.what = 3;
            msg.obj = currentStock.code;
            handler.sendMessage(msg);
        }
    }

    //发送买入请求
    public void sendBuyRequest() {
        // Buy order: volume control 36615 and request control 4507. A null string means a field
        // failed its check and a message has already been posted.
        String requestString = buildTransactionRequest("36615", "4507", true);
        if (requestString != null) {
            // With the delisting confirm enabled, showDelistConfirmDialog decides whether to ask;
            // otherwise the order goes out under frame 2682.
            if (MiddlewareProxy.getUserConfig().getFunctionConfig() != null
                    && MiddlewareProxy.getUserConfig().getFunctionConfig().isDelistConfirmEnabled()) {
                showDelistConfirmDialog(requestString);
            } else {
                MiddlewareProxy.sendRequest(2682, 1804, this.getInstanceId(), requestString);
            }
        }

    }

    private void showDelistConfirmDialog(String requestString) {
        // Only market IDs 21 and 37 open the dialog, whose "是" button passes requestString on; any
        // other stock's order goes as it is.
        if (currentStock != null && ("21".equals(currentStock.market) || "37".equals(currentStock.market))) {
            String msg = "该股票为退市整理股票,是否继续交易";
            Dialog dialog = DialogFactory.createDialog(getContext(), "提示", msg, "否", "是");
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new StatClickListener(this, requestString, dialog));
            Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new ButtonEnableDismissListener(this, dialog));
            dialog.show();
        } else {
            MiddlewareProxy.sendRequest(2682, 1804, this.getInstanceId(), requestString);
        }
    }

    //发送卖出请求
    public void sendSaleRequest() {
        // Sell order: volume control 36621 and request control 4530, sent under frame 2604, with
        // no delisting check on this path.
        String requestString = buildTransactionRequest("36621", "4530", false);
        if (requestString != null) {
            MiddlewareProxy.sendRequest(2604, 1805, this.getInstanceId(), requestString);
        }
    }

    /**
     * Checks code, then price, then volume. On the first failure it posts message 4 with a
     * SelectionState whose index names the field (0 code, 1 price, 2 volume) and returns null.
     * Otherwise it writes one key=value per line: buying 100 of 600000 at 10.50 gives ctrlcount=3,
     * ctrlid_0=2102, ctrlvalue_0=600000, ctrlid_1=2127, ctrlvalue_1=10.50, ctrlid_2=36615,
     * ctrlvalue_2=100, reqctrl=4507.
     */
    public String buildTransactionRequest(String ctrlId, String controlRequest, boolean isBuy) {
        String result = null;
        String stockcode = stockCodeInput.getText().toString();
        String stockprice = priceInput.getText().toString();
        String stockvolume = volumeInput.getText().toString();

        SelectionState state = new SelectionState(this);
        Message message = new Message();
        message.what = 4;

        //如果股票代码不符合规范
        if (!isStockCodeValid(stockcode)) {
            SelectionState.setIndex(state, 0);
            SelectionState.setText(state, getResources().getString(
                    R.string.stock_not_exist));
            message.obj = state;
            handler.sendMessage(message);
            return null;
        }

        //如果委托价格不符合规范
        int pricePrecision = getPricePrecision(stockcode, stockprice);
        int flag = checkPrice(stockprice);
        if (flag != 3) {
            SelectionState.setIndex(state, 1);

            if (flag == 0) {
                if (isBuy) {
                    SelectionState.setText(state, getResources()
                            .getString(R.string.buy_price_notice));
                } else {
                    SelectionState.setText(state, getResources()
                            .getString(R.string.sale_price_notice));
                }
            } else if (flag == 1) {
                SelectionState.setText(state, getResources().getString(
                        R.string.transaction_price_notice1));
            } else if (flag == 2) {
                if (pricePrecision == 3) {
                    SelectionState.setText(state, getResources().getString(
                            R.string.transaction_price_notice2));
                } else {
                    SelectionState.setText(state, getResources().getString(
                            R.string.transaction_price_notice3));
                }
            }

            message.obj = state;
            handler.sendMessage(message);
            return null;
        }

        //如果委托股数不符合规范
        if (!isVolumeValid(stockvolume)) {
            // Whether the volume is valid depends on the isBuy field. For a failed volume the
            // check methods return 0, which selects buy_volume_notice or sale_volume_notice.
            SelectionState.setIndex(state, 2);

            if (isBuy) {
                if (checkBuyVolume(stockvolume) == 1) {
                    SelectionState.setText(state, getResources().getString(
                            R.string.transaction_volume_notice));
                } else if (checkBuyVolume(stockvolume) == 2) {
                    SelectionState.setText(state, getResources().getString(
                            R.string.buy_volume_notice1));
                } else if (checkBuyVolume(stockvolume) == 0) {
                    SelectionState.setText(state, getResources().getString(
                            R.string.buy_volume_notice));
                }
            } else {
                if (checkSaleVolume(stockvolume) == 1) {
                    SelectionState.setText(state, getResources().getString(
                            R.string.transaction_volume_notice));
                } else if (checkSaleVolume(stockvolume) == 0) {
                    SelectionState.setText(state, getResources().getString(
                            R.string.sale_volume_notice));
                }
            }

            message.obj = state;
            handler.sendMessage(message);
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // A ticked market-order box adds a fourth control, 36647, holding strategyCode, and raises
        // ctrlcount to 4; the price text is still sent as control 2127.
        if (shijiaCheckBox.isChecked()) {
            stringBuilder.append("ctrlcount=4").append("\n").append("ctrlid_0=2102")
                    .append("\n").append("ctrlvalue_0=").append(stockcode).append("\n").append(
                    "ctrlid_1=2127").append("\n").append("ctrlvalue_1=").append(stockprice)
                    .append("\n").append("ctrlid_2=").append(ctrlId).append("\n")
                    .append("ctrlvalue_2=").append(stockvolume).append("\n").append("reqctrl=")
                    .append(controlRequest).append("\n").append("ctrlid_3=36647").append(
                            "\n").append("ctrlvalue_3=").append(strategyCode);
        } else {
            stringBuilder.append("ctrlcount=3").append("\n").append("ctrlid_0=2102")
                    .append("\n").append("ctrlvalue_0=").append(stockcode).append("\n").append(
                    "ctrlid_1=2127").append("\n").append("ctrlvalue_1=").append(stockprice)
                    .append("\n").append("ctrlid_2=").append(ctrlId).append("\n")
                    .append("ctrlvalue_2=").append(stockvolume).append("\n").append("reqctrl=")
                    .append(controlRequest);
        }
        result = stringBuilder.toString();
        // The submit button stays unclickable from here until something calls setClickable(true)
        // on it again.
        submitButton.setClickable(false);
        return result;
    }

    /**
     * Checks length only: six characters, or five in share-code mode. So "60000" fails in normal
     * mode, and a null code fails too.
     */
    private boolean isStockCodeValid(String stockcode) {
        if (stockcode != null) {
            return wenjiaoMode == 0 ? stockcode.length() == 5 : stockcode.length() == 6;
        }
        return false;
    }

    /**
     * Returns 3 for a valid price, 2 for a bad form, 1 for a value at or below zero, and 0 for an
     * empty price or, in interest mode, a bad form. For example, "10.5" gives 3, "0.00" gives 1,
     * and ".5" and "1e3" give 2.
     */
    private int checkPrice(String stockprice) {
        if (stockprice != null && stockprice.length() > 0) {
            decimalPattern = Pattern.compile("[0-9]\\d*\\.\\d+");
            Matcher integerMatcher = integerPattern.matcher(stockprice);
            Matcher decimalMatcher = decimalPattern.matcher(stockprice);
            if (!isInterestMode) {
                if (!(integerMatcher.matches() || decimalMatcher.matches())) {
                    return 2;
                } else {
                    try {
                        float price = Float.parseFloat(stockprice);
                        if (price <= 0) {
                            return 1;
                        } else {
                            return 3;
                        }
                    } catch (Exception e) {
                    }
                    return 3;
                }
            } else {
                if (integerMatcher.matches() || decimalMatcher.matches()) {
                    return 3;
                } else {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Buy and sell share the same rule through isDigital, so both accept only a positive whole
     * number.
     */
    private boolean isVolumeValid(String stockvolume) {
        if (stockvolume != null) {
            return isBuy ? checkBuyVolume(stockvolume) == 3 : checkSaleVolume(stockvolume) == 3;
        }
        return false;
    }

    private int checkSaleVolume(String stockvolume) {
        if (isDigital(stockvolume)) {
            return 3;
        } else {
            return 0;
        }
    }

    private int checkBuyVolume(String stockvolume) {
        if (isDigital(stockvolume)) {
            return 3;
        } else {
            return 0;
        }
    }

    public boolean isDigital(String string) {
        return positiveIntPattern.matcher(string).matches();
    }

    /**
     * Posts message 5 first, then sends TradeRequest(0, 2602) marked not to be added to the page
     * stack.
     */
    private void requestAccountCheck() {
        Message message = new Message();
        message.what = 5;
        handler.sendMessage(message);

        TradeRequest request = new TradeRequest(0, 2602);
        request.setAddToStack(false);
        MiddlewareProxy.sendRequestInfo(request);
    }

    /**
     * Does nothing when release is false. With true, it empties the search adapter and detaches it
     * from the code field, and closes the history cursor, so both must be rebuilt before reuse.
     */
    private void releaseAdapters(boolean release) {
        if (release && stockSearchAdapter != null) {
            stockSearchAdapter.clearData();
            stockSearchAdapter.notifyDataSetChanged();
            stockSearchAdapter = null;
            stockCodeInput.setAdapter(stockSearchAdapter);
        }
        if (release && searchLogAdapter != null) {
            searchLogAdapter.closeCursor();
            searchLogAdapter.notifyDataSetChanged();
            searchLogAdapter = null;
        }
    }

    /**
     * Branches on the clicked view, since this page listens to the submit, price-step, strategy,
     * limit and fraction views.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        final SelectionState state = new SelectionState(this);
        Message message = new Message();
        if (v == submitButton) {
            // The submit checks run in order: empty code, empty volume, market panel shown with
            // the 不支持市价委托 text that clear writes, and, when is_price_legal is 10000, a price
            // outside the limits. Each failure posts a SelectionState; only the price-limit
            // failure uses message 10 instead of 4.
            hideSoftKeyboard();
            String temp = stockCodeInput.getText().toString();
            String volume = volumeInput.getText().toString();
            if (temp == null || "".equals(temp)) {
                SelectionState.setIndex(state, 0);

                SelectionState.setText(state, getResources().getString(
                        R.string.stock_input_first));

                message.what = 4;
                message.obj = state;

                handler.sendMessage(message);
            } else if ("".equals(volume)) {
                SelectionState.setIndex(state, 2);
                if (isBuy) {
                    SelectionState.setText(state, getResources().getString(
                            R.string.buy_volume_notice));
                } else {
                    SelectionState.setText(state, getResources().getString(
                            R.string.sale_volume_notice));
                }

                message.what = 4;
                message.obj = state;
                handler.sendMessage(message);
            } else if (shijiaContainer.getVisibility() != View.INVISIBLE &&
                    shijiaSpinnerButton.getText().toString().equals("不支持市价委托")) {
                SelectionState.setIndex(state, 0);
                SelectionState.setText(state, getResources().getString(
                        R.string.shijia_input_first));
                message.what = 4;
                message.obj = state;
                handler.sendMessage(message);
            } else if (MiddlewareProxy.getSettingsStoreRef().getInt("is_price_legal", 0) == 10000
                    && !isPriceLegal()) {
                SelectionState.setIndex(state, 0);
                SelectionState.setText(state, getResources().getString(
                        R.string.price_is_illegal));
                message.what = 10;
                message.obj = state;
                handler.sendMessage(message);
            } else {
                submitTransaction();
            }
        } else if (v == priceSubButton) {
            // Steps the price down by priceStep but keeps the old value when the result would not
            // stay above zero, so with step 0.01, 0.01 stays 0.01. getPriceFormat sizes the
            // decimals by the step, and the cursor moves to the end of the new text.
            String temp = priceInput.getText().toString();
            if (temp == null || "".equals(temp)) {
                return;
            }
            priceInput.requestFocus();

            double priceValue = Double.parseDouble(temp);
            double result = priceValue - priceStep;
            if (!(result > 0)) {
                result = priceValue;
            }
            DecimalFormat formatter = getPriceFormat(priceStep + "");
            temp = formatter.format(result);
            priceInput.setText(temp);
            Editable text = priceInput.getText();
            if (text != null) {
                temp = text.toString();
                if (temp != null) {
                    Selection.setSelection(text, temp.length());
                }
            }
        } else if (v == priceAddButton) {
            // Works like minus but with no lower bound. With step 0.001, 9.999 becomes 10.000
            // through the "#0.000" pattern.
            String temp = priceInput.getText().toString();
            if (temp == null || "".equals(temp)) {
                return;
            }
            priceInput.requestFocus();
            double priceValue = Double.parseDouble(temp);
            double result = priceValue + priceStep;
            DecimalFormat formatter = getPriceFormat(priceStep + "");
            temp = formatter.format(result);
            priceInput.setText(temp);
            Editable text = priceInput.getText();
            if (text != null) {
                temp = text.toString();
                if (temp != null) {
                    Selection.setSelection(text, temp.length());
                }
            }
        } else if (id == R.id.spinner_shijia_weituo) {
            if (!stockNameView.getText().equals("股票名称") && !stockNameView.getText().equals("")) {
                if (shijiaContainer.getVisibility() == View.INVISIBLE || !shijiaSpinnerButton.getText().toString().equals("不支持市价委托")) {
                    showShiJiaDialog();
                }
            }
        } else if (v.getId() == R.id.zhangting_layout) {
            //涨停
            String zhangtingPrice = zhangtingPriceView.getText().toString();
            // A limit price fills the price field only when it is present, not "--", and the click
            // setting is on.
            if (!TextUtils.isEmpty(zhangtingPrice) && !"--".equals(zhangtingPrice) &&
                    MiddlewareProxy.getSettingsStoreRef().getInt("is_zhangdie_enable_click", 0) == 10000) {
                priceInput.setText(zhangtingPrice);
            }
        } else if (v.getId() == R.id.dieting_layout) {
            String dietingPrice = dietingPriceView.getText().toString();
            if (!TextUtils.isEmpty(dietingPrice) && !"--".equals(dietingPrice) &&
                    MiddlewareProxy.getSettingsStoreRef().getInt("is_zhangdie_enable_click", 0) == 10000) {
                priceInput.setText(dietingPrice);
            }
        } else if (v == allChicangView || v == oneFourChicangView || v == oneThirdChicangView || v == halfChicangView) {
            // The tag text is one of the -6000x codes set in initViews.
            fillVolumeByPercent(Integer.valueOf((String) v.getTag()), volumeInput, null);
        }
    }

    //判断输入的价格是否在涨跌停之间
    public Boolean isPriceLegal() {
        // Returns true when either limit is missing, the price is empty, or a limit is not above
        // zero. Otherwise the price must lie in the closed range, so with limits 9.00 and 11.00,
        // 11.00 passes and 11.01 fails. BigDecimal compares exactly, without double rounding.
        if (dietingPriceValue != null && zhangtingPriceValue != null) {
            String priceString = priceInput.getText().toString();
            if (priceString != null && !"".equals(priceString)) {
                BigDecimal priceValue = new BigDecimal(priceString);
                BigDecimal dieting = new BigDecimal(dietingPriceValue);
                BigDecimal zhangting = new BigDecimal(zhangtingPriceValue);
                BigDecimal zeroValue = new BigDecimal(0);
                if (dieting.compareTo(zeroValue) > 0 && zhangting.compareTo(zeroValue) > 0) {
                    if (priceValue.compareTo(dieting) >= 0 && priceValue.compareTo(zhangting) <= 0) {
                        return true;
                    }
                    return false;
                } else {
                    return true;
                }
            }
        }

        return true;
    }

    /**
     * Stores the code on the user config. For qsId "304", when the config needs a stock order and
     * the code differs from its cached form, it asks for one first, then sends the order. The
     * volume is cleared afterwards, since the order string was already built from it.
     */
    private void submitTransaction() {
        stockCode = stockCodeInput.getText().toString();
        String name = stockNameView.getText().toString();
        if (isBuy) {
            boolean mark = false;
            HgtStockInfo config = MiddlewareProxy.getUserConfig();
            if (config != null) {
                config.setBuyStockCode(stockCode);
                if ("304".equals(qsId)) {
                    mark = config.isNeedStockOrder();
                }

                if (mark && stockCode != null &&
                        !MiddlewareProxy.isSameStock(stockCode, MiddlewareProxy.getCachedString(stockCode))) {
                    MiddlewareProxy.requestStockOrder(
                            2205,
                            this.getInstanceId(), stockCode, name,
                            MiddlewareProxy.getCachedString(stockCode));
                }
            }
            sendBuyRequest();
        } else {
            HgtStockInfo config = MiddlewareProxy.getUserConfig();
            if (config != null) {
                config.setSaleStockCode(stockCode);
            }
            sendSaleRequest();
        }
        volumeInput.setText(null);
    }

    /**
     * Counts the characters after the first dot of the step text: "0.01" gives 2 and the shared
     * #0.00, and "0.001" gives #0.000. A step of 0.0001 prints as "1.0E-4", whose four characters
     * after the dot give #0.0000.
     */
    private DecimalFormat getPriceFormat(String currentPrice) {
        int len = currentPrice.substring(currentPrice.indexOf(".") + 1).length();
        DecimalFormat formatter = null;

        if (len < 3) {
            formatter = priceFormat;
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("#0.");
            for (int i = 0; i < len; i++) {
                sb.append("0");
            }
            formatter = new DecimalFormat(sb.toString());
        }
        return formatter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Serves two lists: the history or holdings list below the code field, and the code field's
     * own suggestion dropdown. Picks from the history and from the dropdown end in
     * requestStockInfo with flag 6.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String temp = null;
        String quantity = null;

        if (parent == searchListView) {
            if (this.isBuy) {// 买入委托历史搜索
                if (searchLogAdapter == null) {
                    return;
                }
                // A history entry supplies code and market id, and saveSearchLog refreshes that
                // stock's record in the log.
                temp = searchLogAdapter.getStockCode(position);
                quantity = String.valueOf(searchLogAdapter.getMarketId(position));
                StockInfo tag = searchLogAdapter.getStockInfo(position);
                saveSearchLog(tag);
            } else {// 卖出委托数据来源于持仓股需要特殊处理
                // A holdings entry fills currentStock, writes the code into the field, and leaves
                // search mode with the stock list forced on. It then clears the rest of the form
                // without erasing the code and returns before requestStockInfo.
                if (holdingAdapter != null) {
                    if (currentStock == null) {
                        currentStock = new StockInfo();
                    }
                    currentStock.code = holdingAdapter.getStockCode(position);
                    currentStock.name = holdingAdapter.getStockName(position);
                    currentStock.marketName = holdingAdapter.getMarketName(position);
                    stockCodeInput.setText(currentStock.code);
                    stockSearchAdapter.selectedStock = currentStock;
                    closeSearchIfOpen(true);
                    clear(false);
                    clearFocus();
                }
                return;
            }
        } else {
            // Dropdown picks are also saved as a stock record before the log is updated.
            if (stockSearchAdapter == null) {
                return;
            }
            temp = stockSearchAdapter.getStockCode(position);
            StockInfo tag = stockSearchAdapter.getStockInfo(position);
            int market = stockSearchAdapter.getMarketId(position);
            quantity = Integer.toString(market);
            MiddlewareProxy.saveStockRecord(tag);
            saveSearchLog(tag);
        }

        requestStockInfo(temp, quantity, 6);
    }

    /**
     * Hides the custom keyboard while the list is dragged. Returning false leaves the touch to the
     * list, so it still scrolls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        if (v == searchListView
                && MotionEvent.ACTION_MOVE == action) {
            hideSoftKeyboard();
        }

        return false;
    }

    /**
     * Search mode is recognised by the quote panel being GONE, which only enterSearchMode sets.
     * Returns whether search was open, which the back key uses as its handled result.
     */
    private boolean closeSearchIfOpen(boolean forceShowStockList) {
        boolean result = false;

        if (fiveBuySale.getVisibility() == View.GONE) {
            exitSearchMode();
            restoreTradeViews(forceShowStockList);
            result = true;
        }
        return result;
    }

    /**
     * Makes room for suggestions: hides the quote panel, the name and, in share-code or
     * market-order mode, the checkbox; widens the code row; and turns on pinyin sorting.
     * exitSearchMode undoes each step under the same conditions, so the two must change together.
     */
    private void enterSearchMode() {
        fiveBuySale.setVisibility(View.GONE);
        if (wenjiaoMode == 0 || shijiaSwitch == 0) {
            shijiaCheckBox.setVisibility(GONE);
        }
        if (promptView != null && isBuy) {
            promptView.notifyStockCode(null);
        }
        stockNameView.setVisibility(GONE);
        RelativeLayout stockLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stockLayout
                .getLayoutParams();
        layoutParams.rightMargin = inputMarginLeft;
        stockLayout.setLayoutParams(layoutParams);
        stockSearchAdapter.setSortByPinyin(true);
    }

    private void exitSearchMode() {
        stockSearchAdapter.setSortByPinyin(false);
        fiveBuySale.setVisibility(View.VISIBLE);
        if (wenjiaoMode == 0 || shijiaSwitch == 0) {
            shijiaCheckBox.setVisibility(VISIBLE);
        }
        stockNameView.setVisibility(View.VISIBLE);
        RelativeLayout stockLayout = (RelativeLayout) findViewById(R.id.content_stock);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stockLayout
                .getLayoutParams();
        layoutParams.rightMargin = inputMarginRight;
        stockLayout.setLayoutParams(layoutParams);
    }

    /**
     * Hides the trade views while searching. A buy page reloads the search history, while a sell
     * page sends an empty request under 2605 and 1808.
     */
    private void hideTradeViews() {
        RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
        rlayout.setVisibility(INVISIBLE);
        LinearLayout stocklist = (LinearLayout) findViewById(R.id.stock_list);
        stocklist.setVisibility(INVISIBLE);
        submitButton.setVisibility(INVISIBLE);
        if (shijiaCheckBox.isChecked()) {
            shijiaContainer.setVisibility(INVISIBLE);
        }

        if (isBuy) {
            refreshSearchLog();
        } else {
            String requestString = "";
            MiddlewareProxy.sendRequest(2605, 1808, this.getInstanceId(),
                    requestString);
        }
    }

    /**
     * Reuses the adapter with a new cursor, or builds one. It shows the history panel when entries
     * exist but does not hide it when there are none.
     */
    private void refreshSearchLog() {
        Cursor cursor = getSearchLogCursor();
        if (searchLogAdapter != null) {
            searchLogAdapter.updateCursor(cursor);
        } else {
            searchLogAdapter = new SearchLogAdapter(getContext(), cursor);
            searchLogAdapter.notifyDataSetChanged();
        }
        if (searchLogAdapter.getCount() > 0) {
            LinearLayout stockSearch = (LinearLayout) findViewById(R.id.stock_search);
            stockSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the trade views only if hideTradeViews hid them, then slides the history panel out,
     * giving its listener forceShowStockList. For qsId "75" the panel is hidden at once and the
     * animation is not started.
     */
    private void restoreTradeViews(boolean forceShowStockList) {
        RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.content_buy_stock);
        //显示查询结果的布局
        if (rlayout.getVisibility() == View.INVISIBLE) {
            rlayout.setVisibility(View.VISIBLE);
            LinearLayout stocklist = (LinearLayout) findViewById(R.id.stock_list);
            stocklist.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            if (shijiaCheckBox.isChecked()) {
                shijiaContainer.setVisibility(View.VISIBLE);
            }
        }
        LinearLayout stockSearchLayout = (LinearLayout) findViewById(R.id.stock_search);
        //搜索历史更新
        if (stockSearchLayout.getVisibility() == View.VISIBLE) {
            pushLeftOutAnim.setAnimationListener(new SearchHideAnimationListener(this,
                    stockSearchLayout, forceShowStockList));
            if ("75".equals(qsId)) {
                stockSearchLayout.setVisibility(View.GONE);
            } else {
                stockSearchLayout.startAnimation(pushLeftOutAnim);
            }
        }
    }

    /**
     * Rebuilds only when keyboardHelper is missing or invalid, so onForeground can call it every
     * time. The limiter types are 0 for the code, 2 for the price and 4 for the volume;
     * updateVolumeInputType later switches the volume between 3 and 4.
     */
    public void initKeyboard() {
        if (keyboardHelper == null || !keyboardHelper.isValid()) {
            keyboardHelper = new KeyboardHelper(getContext());

            EditTextLimiter limiterStockcode = new EditTextLimiter(stockCodeInput, 0);
            keyboardHelper.addEditText(limiterStockcode);

            EditTextLimiter limiterPrice = new EditTextLimiter(priceInput, 2);
            keyboardHelper.addEditText(limiterPrice);

            EditTextLimiter limiterVolume = new EditTextLimiter(volumeInput, 4);

            keyboardHelper.addEditText(limiterVolume);

            keyboardHelper.setKeyboardListener(keyListener);

            TransactionFocusListener focusListener = new TransactionFocusListener(this);
            keyboardHelper.setKeyListener(focusListener);

            MiddlewareProxy.setPageDef(keyboardHelper);
        }
    }

    /**
     * Handles key-down only. For back with a keyboard, the result is whether the keyboard was
     * hidden, or, when the code field had it, whether search was closed, after which
     * handleAutoCodeBack acts on the typed code. Other keys return the parent's result.
     */
    private boolean handleKeyDown(View view, int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            result = super.onKeyDown(keyCode, event);
            //点击返回键隐藏键盘
            if (keyCode == KeyEvent.KEYCODE_BACK && keyboardHelper != null) {
                result = keyboardHelper.hide();
                if (keyboardHelper.getCurrentView() == stockCodeInput) { //当键盘键入为股票代码时,搜索框关闭
                    result = closeSearchIfOpen(false);
                    handleAutoCodeBack();
                }
            }
        }
        return result;
    }

    /**
     * Any edit field that gains focus updates the volume input type. The code field also puts the
     * cursor at the end, enters search mode and hides the trade views.
     */
    private void handleFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof EditText) {
            updateVolumeInputType(v);
            if (v == stockCodeInput) {
                Editable text = stockCodeInput.getText();
                if (text != null) {
                    String temp = text.toString();
                    if (temp != null) {
                        Selection.setSelection(text, temp.length());
                    }
                }
                enterSearchMode();
                hideTradeViews();
            }
        }
    }

    /**
     * Acts only when the code field's IME action id is 7. With no suggestions or empty input, the
     * typed text is requested with flag 8 if TextUtil accepts it as a code. Otherwise the first
     * suggestion is used: input "600" against suggestion code "600000" becomes "600000", while
     * unmatched input keeps the typed text but takes the suggestion's market. Adapter exceptions
     * are dropped.
     */
    public void handleOnImeActionEvent(int imeActionId, View v) {
        if (stockCodeInput != null && stockCodeInput.getImeActionId() == 7) {
            int dataCnt = stockSearchAdapter.getCount();
            String inputCode = stockCodeInput.getText().toString();
            if (dataCnt <= 0 || inputCode == null || "".equals(inputCode)) {
                String name = stockCodeInput.getText().toString();
                if (TextUtil.isValidStockCode(name)) {
                    requestStockInfo(name, "", 8);
                }
                return;
            }
            try {
                String tempCode = stockSearchAdapter.getStockCode(0);
                String tempName = stockSearchAdapter.getStockName(0);
                String tempPY = stockSearchAdapter.getPinyin(0);
                int tempMarket = stockSearchAdapter.getMarketId(0);
                if (tempName.indexOf(inputCode) != -1 || tempCode.indexOf(inputCode) != -1
                        || tempPY.indexOf(inputCode) != -1) {
                    inputCode = tempCode;
                }
                StockInfo tag = stockSearchAdapter.getStockInfo(0);
                saveSearchLog(tag);
                MiddlewareProxy.saveStockRecord(tag);
                requestStockInfo(inputCode, Integer.toString(tempMarket), 6);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rounds down to multiples of 100, except for a sell page's "all". With 1050 available, "all"
     * gives 1000 on buy and 1050 on sell, half gives 500, a third 300 and a quarter 200. An
     * unparsable available volume counts as 0, and unknown codes fill 0.
     */
    private void fillVolumeByPercent(int percent, View view, int[] colors) {

        if (view instanceof EditText) {
            EditText et = (EditText) view;
            String percentString = "0";
            int count = 0;
            int iCouldbuyVolume = 0;
            try {
                iCouldbuyVolume = Integer.parseInt(couldbuyVolume);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                iCouldbuyVolume = 0;
            }

            switch (percent) {
                case -60000:
                    if (isBuy) {
                        count = iCouldbuyVolume / 100 * 100;
                    } else {
                        count = iCouldbuyVolume;
                    }
                    break;
                case -60001:
                    count = iCouldbuyVolume / 2 / 100 * 100;
                    break;
                case -60002:
                    count = iCouldbuyVolume / 3 / 100 * 100;
                    break;
                case -60003:
                    count = iCouldbuyVolume / 4 / 100 * 100;
                    break;
                default:
                    count = 0;
                    break;
            }
            percentString = String.valueOf(count);
            et.setText(percentString);
        }
    }

    /**
     * Resets the form to its no-stock state: name placeholder, step, limit titles and values, the
     * 不支持市价委托 strategy text that onClick checks for, the hidden available volume, price, volume
     * and the shared stock info. The code is erased only when clearInput is true.
     */
    public void clear(boolean clearInput) {
        if (wenjiaoMode == 0) {
            stockNameView.setText("");
        } else {
            stockNameView.setText("股票名称");
        }

        if (priceAdapterMode == 10000) {
            resetPriceStep();
        }
        dietingTitleView.setText("跌停价");
        zhangtingTitleView.setText("涨停价");
        dietingPriceView.setText("");
        zhangtingPriceView.setText("");
        // 清除涨跌停价背景图
        if (zhangtingLayout != null) {
            zhangtingLayout.setBackgroundColor(ThemeUtils
                    .getColor(getContext(), R.color.global_bg));
        }
        if (dietingLayout != null) {
            dietingLayout.setBackgroundColor(ThemeUtils
                    .getColor(getContext(), R.color.global_bg));
        }

        dietingPriceValue = null;
        zhangtingPriceValue = null;
        shijiaSpinnerButton.setText("不支持市价委托");
        couldbuyView.setVisibility(View.INVISIBLE);
        couldbuyVolumeView.setVisibility(View.INVISIBLE);
        if (clearInput) {
            stockCodeInput.setText(null);
        }
        priceInput.setText(null);
        volumeInput.setText(null);
        clearFocus();
        HgtStockInfo config = MiddlewareProxy.getUserConfig();
        if (config != null) {
            config.setStockInfo((StockInfo) null);
        }
        if (promptView != null && isBuy) {
            promptView.notifyStockCode(null);
        }
    }

    public void clearFiveBuySale() {
        fiveBuySale.clearData();
    }

    /**
     * Makes a fresh StockInfo with no name the current stock and starts the quote panel on it. It
     * tags the code field with the stock so buildPriceRequest can read the market, then posts the
     * code under the given message code: 6 from picks and back, 8 from the IME fallback.
     */
    private void requestStockInfo(String stockCode, String marketId, int requstStockNameFlag) {
        hideSoftKeyboard();

        StockInfo stock = new StockInfo(null, stockCode, marketId);
        currentStock = stock;
        fiveBuySale.setStockInfo(stock);

        fiveBuySale.request();
        stockCodeInput.setTag(stock);
        if (stockCode != null) {
            Message msg = new Message();
            msg.what = requstStockNameFlag;
            msg.obj = stockCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * Updates the history record and refreshes the adapter's cursor. A null tag is ignored, and
     * searchLogAdapter must already exist.
     */
    private void saveSearchLog(StockInfo tag) {
        if (tag != null) {
            // 更新委托历史搜索记录并刷新cursor
            MiddlewareProxy.updateDbRecord(tag);
            searchLogAdapter.updateCursor(getSearchLogCursor());
        }
    }

    /**
     * Entry point for the helper classes through requestStockInfoByCode; an empty or null code
     * sends nothing.
     */
    private void requestStockPrice(String code) {
        if (stockCodeInput != null) {
            if (code != null && !code.equals("")) {//委托代码不为空
                if (isBuy) {
                    requestBuyPrice();
                } else {
                    requestSalePrice();
                }
            }
        }
    }

    //获取指定股票的现价
    private void requestBuyPrice() {
        // A buy quote uses request control 4491. It also updates the prompt and runs the fund
        // check when is_check_fenji_stock_buy is 10000.
        String requestString = buildPriceRequest("4491");
        if (requestString != null) {
            if (promptView != null) {
                promptView.notifyStockCode(stockCodeInput.getText().toString());
            }
            MiddlewareProxy.sendRequest(2682, 1804, this.getInstanceId(), requestString);
            if (MiddlewareProxy.getSettingsStoreRef().getInt("is_check_fenji_stock_buy", 0) == 10000) {
                requestFenjiFund();
            }
        }
    }

    /**
     * A sell quote uses request control 4514 and is sent under frame 2604.
     */
    private void requestSalePrice() {
        String requestString = buildPriceRequest("4514");
        if (requestString != null) {
            MiddlewareProxy.sendRequest(2604, 1805, this.getInstanceId(), requestString);
        }
    }

    //发送分级基金数据请求
    private void requestFenjiFund() {
        // One client serves every fund check, with request() repeated on it.
        if (requestTask == null) {
            requestTask = new FenjiFundRequestClient(this);
        }
        requestTask.request();
    }

    /**
     * The market comes from the StockInfo tagged on the code field, converted to hex. Code 600000
     * with market "17" on a buy gives, one per line: reqtype=262144, ctrlcount=3, ctrlid_0=2102,
     * ctrlvalue_0=600000, ctrlid_1=36665, ctrlvalue_1=1, reqctrl=4491, mkcode=11. A ticked market
     * box adds the strategy as control 36647.
     */
    private String buildPriceRequest(String reqCtrl) {
        String stockcode = stockCodeInput.getText().toString();
        String marketCode = null;

        Object tag = stockCodeInput.getTag();
        if (tag instanceof StockInfo) {
            StockInfo currentStock = (StockInfo) tag;
            marketCode = currentStock.market;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("reqtype=262144").append("\n").
                append("ctrlcount=3").append("\n").
                append("ctrlid_0=2102").append("\n").
                append("ctrlvalue_0=").append(stockcode).append("\n").
                append("ctrlid_1=36665").append("\n").
                append("ctrlvalue_1=").append("1").append("\n").
                append("reqctrl=").append(reqCtrl).append("\n").
                append("mkcode=").append(toHexMarketCode(marketCode));

        if (shijiaCheckBox.isChecked()) {
            stringBuilder.append("\n").append("ctrlid_2=36647").append("\n")
                    .append("ctrlvalue_2=").append(strategyCode);
        }
        return stringBuilder.toString();
    }

    /**
     * Converts a decimal market id to lower-case hex: "17" gives "11" and "33" gives "21". Empty
     * or non-numeric text gives an empty string.
     */
    private String toHexMarketCode(String marketCode) {
        if (!TextUtils.isEmpty(marketCode)) {
            try {
                int code = Integer.parseInt(marketCode);
                return Integer.toHexString(code);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The exception is logged and -1 is returned.
     */
    public int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = ClientManager.getInstanceId(this);
        } catch (InstanceException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * Each control's content is split on newlines and its value read from the second line. Order
     * matters: the price decides the decimals used for both limits, the interest and full price
     * read after a limit overwrite its row, and isInterestMode ends as the last of those four
     * controls present sets it. So limits plus interest without full price leave it false.
     */
    private void setCtrlStruct(CtrlDataMessage packet) {
        if (packet == null) {
            return;
        }
        String temp = null;

        //2103为股票名称控件ID
        stockNameValue = packet.getCtrlContent(2103);
        // The name shown comes from control 2103.
        if (stockNameValue != null) {
            String[] ctrlValue = stockNameValue.split("\n");
            if (ctrlValue.length > 0) {
                stockNameValue = ctrlValue[1];
            } else {
                Message msg = new Message();
                msg.what = 4;
                SelectionState state = new SelectionState(this);
                SelectionState.setIndex(state, 0);
                SelectionState.setText(state, getResources().getString(
                        R.string.stock_not_exist));
                msg.obj = state;
                handler.sendMessage(msg);
            }

            if (stockNameView != null) {
                stockNameView.setText(stockNameValue);
            }
        }

        int len = 3;// 默认值
        //2127为委托价格
        temp = packet.getCtrlContent(2127);
        if (temp != null) {
            String[] split = temp.split("\n");
            if (split.length > 0) {
                if (stockCodeInput != null) {
                    // len is the precision getPricePrecision picks. formatPrice then pads or cuts
                    // the fraction to that length, except that 3 leaves the text unchanged.
                    len = getPricePrecision(stockCodeInput.getText().toString(), split[1]);
                }
                temp = formatPrice(split[1], len);
                // Share-code mode cuts the price to two decimals, so "1.234" becomes "1.23".
                if (wenjiaoMode == 0) {
                    temp = temp.substring(0, temp.indexOf(".") + 3);
                }

                if (priceInput != null) {
                    priceInput.setText(temp);
                }
            }
            // The list flag comes from control 36646 when present. Without it, and with market
            // orders on, the buy list is assumed.
            String flagContent = packet.getCtrlContent(36646);
            if (flagContent != null) {
                String[] flagSplit = flagContent.split("\n");
                if (flagSplit != null && flagSplit.length > 1) {
                    reqFlag = flagSplit[1];
                    applyRequestType();
                }
            } else if (flagContent == null && shijiaSwitch == 0) {
                reqFlag = "1";
                applyRequestType();
            }
            // The price keyboard's market orders are those of the list the quote names: Shanghai's
            // "1" for list 5, Shenzhen's "0" for the buy and sell lists.
            priceKeyboard.setPriceType("5".equals(reqFlag) ? "1" : "1".equals(reqFlag) || "2".equals(reqFlag) ? "0" : "");
            // The step follows the fraction digits of the text now in the price field, so a
            // share-code price cut to two decimals gives step 0.01.
            setAddAndSubButtonText(temp);
            if (priceAdapterMode == 10000) {
                applyAdapterPriceButtons();
            }
            //价格数据为空时,根据当前股票代码判断精度
        } else if (stockCodeInput != null) {
            // Without a price, the limits are formatted to the code's precision.
            len = getPrecisionByCode(stockCodeInput.getText().toString());
        }

        // 跌停价
        dietingPriceValue = packet.getCtrlContent(36617);
        // The limit and interest rows share views: the low limit shows in green under 跌停, and
        // interest, read next, replaces it in red under 利息.
        if (dietingPriceValue != null) {
            String[] split = dietingPriceValue.split("\n");
            if (split.length > 0) {
                dietingPriceValue = formatPrice(split[1], len);
            }

            if (dietingPriceView != null) {
                isInterestMode = false;
                dietingTitleView.setText("跌停");
                int green = ThemeUtils.getColor(getContext(),
                        R.color.new_green);
                dietingPriceView.setTextColor(green);
                dietingPriceView.setText(dietingPriceValue);
                applyZhangdieBackground();
            }
        }
        // 利息
        interestText = packet.getCtrlContent(36657);
        if (interestText != null) {
            String[] split = interestText.split("\n");
            if (split.length > 0) {
                interestText = split[1];
            }

            if (dietingPriceView != null) {
                isInterestMode = true;
                int green = ThemeUtils.getColor(getContext(),
                        R.color.new_red);
                dietingPriceView.setTextColor(green);
                dietingTitleView.setText("利息");
                dietingPriceView.setText(interestText);
            }
        }
        // 涨停价
        zhangtingPriceValue = packet.getCtrlContent(36616);
        // The high limit shows under 涨停, and the full price, read next, replaces it under 全价.
        if (zhangtingPriceValue != null) {
            String[] split = zhangtingPriceValue.split("\n");
            if (split.length > 0) {
                zhangtingPriceValue = formatPrice(split[1], len);
            }

            if (zhangtingPriceView != null) {
                isInterestMode = false;
                zhangtingTitleView.setText("涨停");
                zhangtingPriceView.setText(zhangtingPriceValue);
                applyZhangdieBackground();
            }
        }
        // 全价
        fullPriceText = packet.getCtrlContent(36656);
        if (fullPriceText != null) {
            String[] split = fullPriceText.split("\n");
            if (split.length > 0) {
                fullPriceText = split[1];
            }

            if (zhangtingPriceView != null) {
                isInterestMode = true;
                zhangtingTitleView.setText("全价");
                zhangtingPriceView.setText(fullPriceText);
            }
        }

        // 可买数量
        couldbuyVolume = packet.getCtrlContent(isBuy ? 36614 : 36620);
        // A third line supplies the unit, otherwise 股, and share-code mode forces 份. So a second
        // line of 500 with no third line shows 可买500股 on a buy page.
        if (couldbuyVolume != null) {
            String[] split = couldbuyVolume.split("\n");
            if (split.length > 2) {
                couldbuyVolume = split[1];
                volumeUnit = split[2];
            } else {
                //不存在,默认为"股"
                couldbuyVolume = split[1];
                volumeUnit = "股";
            }

            if (couldbuyView != null) {
                if (wenjiaoMode == 0) {
                    volumeUnit = "份";
                }
                couldbuyView.setText((isBuy ? "可买" : "可卖") + couldbuyVolume + volumeUnit);
                couldbuyView.setVisibility(View.VISIBLE);
            }
        }

        // Passes the whole reply on after the views are filled.
        TradeDataManager.getInstance(getContext()).onCtrlDataReceived(packet, isBuy);
    }

    // 根据价格的小数位获得精度值，否则按股票代码判断
    private int getPricePrecision(String code, String temp) {
        // Uses the fraction-digit count of a decimal price text, e.g. 3 for "10.505", and
        // otherwise the code's precision.
        return !TextUtils.isEmpty(temp) && TextUtil.isDecimal(temp) ? temp.length() - (temp.indexOf(".") + 1) : getPrecisionByCode(code);
    }

    public void handleButtonStatus(boolean resetStatus) {
    }

    //设置加减按钮的变化梯度
    private void setAddAndSubButtonText(String temp) {
        // The step is 10 to the power of minus the number of characters after the first dot, so
        // "10.52" gives 0.01. A text without a dot counts all its characters, so "10" also gives
        // 0.01 and "100" gives 0.001.
        int len = temp.substring(temp.indexOf(".") + 1).length();
        double step = 1;
        for (int i = 0; i < len; i++) {
            step = (step / 10.0);
        }
        priceStep = step;
    }

    /**
     * Returns the text as is when len is 3 or the text is null. Otherwise a longer fraction is cut
     * with TextUtil.substring(fraction, 0, len + 1), a shorter one is padded with zeros, and a
     * whole number gets a dot and len zeros. With len 2, "10.5" becomes "10.50" and "10" becomes
     * "10.00".
     */
    private String formatPrice(String temp, int len) {
        if (temp == null || len == 3) {
            return temp;
        }
        int index = temp.indexOf(".");
        StringBuffer sb = new StringBuffer();

        StringBuffer decimalSB = new StringBuffer();

        if (index > 0) {
            decimalSB.append(temp.substring(0, index));
            String strdecimal = temp.substring(index);
            int strLen = strdecimal.length();
            if (strLen >= len + 1) {
                String results = TextUtil.substring(strdecimal, 0, len + 1);
                if (results != null) {
                    decimalSB.append(results);
                } else {
                    Logger.log("AM_TRADE", "Transaction_displayPrice: strdecimal is null", true);
                }
            } else {
                int diff = (len + 1) - strLen;
                if (diff > 0) {
                    decimalSB.append(strdecimal);
                    for (int i = 0; i < diff; i++) {
                        decimalSB.append("0");
                    }
                }
            }
            sb.append(decimalSB);
        } else if (index < 0) {
            sb.append(temp).append(".");
            for (int i = 0; i < len; i++) {
                sb.append("0");
            }
        } else if (index == 0) {
            sb.append("0.");
            for (int i = 0; i < len; i++) {
                sb.append("0");
            }
        }
        temp = sb.toString();

        return temp;
    }

    // 根据股票代码获取精度值
    private int getPrecisionByCode(String code) {
        // Defaults to 3 decimals and gives 2 to codes starting with a listed prefix. With the
        // built-in list, "600000" gives 2 and "880001" gives 3.
        int len = 3;// 默认值
        if (code != null && code.length() != 0 && stockCodePrefixes != null && stockCodePrefixes.length != 0) {
            int length = stockCodePrefixes.length;
            for (int i = 0; i < length; i++) {
                if (code.startsWith(stockCodePrefixes[i])) {
                    len = 2;
                    break;
                }
            }
        }
        return len;
    }

    /**
     * Points the strategy at the first entry of the list that reqFlag names and shows its name.
     * Other flags, or a list never filled, leave the button, shijiaMethod and strategyCode
     * unchanged.
     */
    private void applyRequestType() {
        if (reqFlag != null) {
            if (reqFlag.equals("2")) {
                selectedIndex = 0;
                if (saleNameArray != null) {
                    shijiaMethod = saleNameArray[selectedIndex];
                    shijiaSpinnerButton.setText(shijiaMethod);
                    strategyCode = this.saleCodes.elementAt(selectedIndex);
                }
            } else if (reqFlag.equals("1")) {
                selectedIndex = 0;
                if (buyNameArray != null) {
                    shijiaMethod = buyNameArray[selectedIndex];
                    shijiaSpinnerButton.setText(shijiaMethod);
                    strategyCode = this.buyCodes.elementAt(selectedIndex);
                }
            } else if (reqFlag.equals("5")) {
                selectedIndex = 0;
                if (marketNameArray != null) {
                    shijiaMethod = marketNameArray[selectedIndex];
                    shijiaSpinnerButton.setText(shijiaMethod);
                    strategyCode = this.marketCodes.elementAt(selectedIndex);
                }
            } else if (reqFlag.equals("4")) {
                selectedIndex = 0;
                if (holdNameArray != null) {
                    shijiaMethod = holdNameArray[selectedIndex];
                    shijiaSpinnerButton.setText(shijiaMethod);
                    strategyCode = this.holdCodes.elementAt(selectedIndex);
                }
            }
        }
    }

    /**
     * Builds one row per table row from the name (2103), the code (2102) and a market column whose
     * id comes from a resource string. Old rows are replaced only when the table has rows. A
     * missing column leaves null as that row's value, and a null cell becomes empty text.
     */
    private void updateHoldingList(ArrayPacket packet) {
        if (holdingAdapter != null && packet != null) {
            int[] ids = new int[3];
            String[] ctrlDatas = null;
            String temp = null;
            //ids[0] 股票名称
            ids[0] = 2103;
            //ids[1] 股票代码
            ids[1] = 2102;
            //ids[2] 市场代码
            temp = getResources().getString(R.string.weituo_chicang_market_name_id);
            ids[2] = Integer.parseInt(temp);

            ArrayList<HoldingStockItem> itemList = holdingAdapter.getItemList();
            if (itemList != null) {
                int len = packet.getRowCount();
                if (len > 0) {
                    itemList.clear();
                }
                for (int i = 0; i < len; i++) {
                    HoldingStockItem itemData = new HoldingStockItem(holdingAdapter);
                    for (int j = 0; j < ids.length; j++) {
                        ctrlDatas = packet.getColumnData(ids[j]);
                        String data = null;
                        if (ctrlDatas != null && ctrlDatas.length > 0) {
                            data = ctrlDatas[i];
                            if (data == null) {
                                data = "";
                            }
                        }
                        itemData.setValue(ids[j], data);
                    }
                    itemList.add(itemData);
                }
                holdingAdapter.notifyDataSetChanged();
            }
        }
    }

    //接收服务器弹窗
    public void showNoticeDialog(NoticeMessage packet) {

        // Shows the dialog a server notice calls for. Notices 3016 and 3020 get the order confirm;
        // a body with [H100] gets the permission dialog, with two buttons when
        // fxjsgp_jiaoyiquanxian is 10000 and one when it is negative; anything else gets a plain
        // tip. Notices without a title or body are ignored.
        if (packet != null) {
            String title = null;
            String body = null;
            int packetId = packet.getId();
            // 标题
            title = packet.getTitle();
            // 内容
            body = packet.getContent();

            if (title != null && body != null) {

                body = body.trim();
                if (wenjiaoMode == 0 && body.equals("股票代码不存在！")) {
                    body = "份额代码不存在!";
                }
                //权限开通提示
                int fxjsgp_jiaoyiquanxian = MiddlewareProxy.getSettingsStoreRef().getInt("fxjsgp_jiaoyiquanxian", 0);//是否需要针对权限对话框修改  0=不需要  10000=需要
                if (packetId == 3016 || packetId == 3020) {//下单提示,弹出确认提交页面的对话框
                    String mesId, oneStr, twoStr;

                    oneStr = getResources().getString(R.string.button_cancel);
                    twoStr = getResources().getString(R.string.wt_buy_title);
                    String textOfTitle = isBuy ? "确认买入" : "确认卖出";
                    mesId = oneStr;
                    if (isBuy) {
                        twoStr = getResources().getString(R.string.wt_buy_title);
                    } else {
                        twoStr = getResources().getString(R.string.wt_sale_title);
                    }
                    // For a market order, the confirm text names the strategy: 价格 becomes 委托策略,
                    // then the first copy of the price text after that word becomes the strategy
                    // name. So 价格:10.50 ends as 委托策略: followed by shijiaMethod.
                    if (shijiaCheckBox.isChecked()) {
                        body = body.replace("价格", "委托策略");
                        String price = priceInput.getText().toString();
                        int at = body.indexOf(price, Math.max(body.indexOf("委托策略"), 0));
                        if (at >= 0) {
                            body = body.substring(0, at) + shijiaMethod + body.substring(at + price.length());
                        }
                    }
                    // Kept in shijiaDialog so onBackground and the confirm listeners can close it.
                    // Its title is the buy or sell title, and its OK text is 确认买入 or 确认卖出.
                    shijiaDialog = DialogFactory.createDialog(getContext(), twoStr, body, mesId, textOfTitle);
                    Button okBtn = (Button) shijiaDialog.findViewById(R.id.ok_btn);
                    okBtn.setOnClickListener(new OrderConfirmOkListener(this));
                    Button cancelBtn = (Button) shijiaDialog.findViewById(R.id.cancel_btn);
                    cancelBtn.setOnClickListener(new OrderConfirmCancelListener(this));
                    shijiaDialog.setOnDismissListener(new OrderConfirmDismissListener(this));
                    shijiaDialog.show();
                } else if (fxjsgp_jiaoyiquanxian == 10000 && body != null && body.contains("[H100]")) {//显示申请开通权限对话框
                    String buttonOk = getResources().getString(R.string.tuishi_kaitong);
                    String buttonCancel = getResources().getString(R.string.button_cancel);
                    Dialog dialog = DialogFactory.createDialog(getContext(), title, body, buttonCancel, buttonOk);
                    Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                    okBtn.setOnClickListener(new PermissionOkClickListener(this, dialog));
                    Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                    cancelBtn.setOnClickListener(new PermissionCancelClickListener(this, dialog));
                    dialog.show();
                } else if (fxjsgp_jiaoyiquanxian < 0 && body != null && body.contains("[H100]")) {//显示申请开通权限对话框
                    String buttonOk = getResources().getString(R.string.tuishi_kaitong);
                    Dialog dialog = DialogFactory.createTipDialog(getContext(), title, body, buttonOk);
                    Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                    okBtn.setOnClickListener(new PermissionSingleOkClickListener(this, dialog));
                    dialog.show();
                } else {//默认的对话框
                    // The plain tip stops real-time data first, even for notice 3057, which is
                    // then not shown at all while market orders are on.
                    fiveBuySale.requestStopRealTimeData();
                    String buttonCancel = getResources().getString(R.string.button_ok);
                    int jyfs = MiddlewareProxy.getSettingsStoreRef().getInt("ptwt_shijia", 10000);
                    if (packetId == 3057 && jyfs == 0) {// 市价委托开启时不弹出该提示
                        return;
                    }

                    Dialog dialog = DialogFactory.createTipDialog(getContext(), title, body, buttonCancel);
                    Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                    okBtn.setOnClickListener(new NoticeOkClickListener(this, dialog));
                    dialog.setOnDismissListener(new NoticeDismissListener(this));
                    dialog.show();
                }
            }
        }
    }

    //引导提示
    private void showGuideDialog(SelectionState state) {
        // Two-button prompt for a SelectionState; the OK listener receives the state's field
        // index.
        if (state != null) {
            final int stateIndex = SelectionState.getIndex(state);
            String message = SelectionState.getText(state);
            String title = getResources().getString(R.string.system_info);
            String okBtnTitle = getResources().getString(R.string.button_ok);
            String cancelBtnTitle = getResources().getString(R.string.button_cancel);
            final Dialog dialog = DialogFactory.createDialog(getContext(), title, message, cancelBtnTitle, okBtnTitle);
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
            okBtn.setOnClickListener(new GuideOkClickListener(this, stateIndex, dialog));
            cancelBtn.setOnClickListener(new GuideCancelClickListener(this, dialog));
            dialog.show();
        }
    }

    //衍生对话框
    private void showTipDialog(SelectionState state) {
        // One-button prompt for a SelectionState; on a sell page it also sets the shared
        // defaultFrameId to 2682.
        if (state != null) {
            final int stateIndex = SelectionState.getIndex(state);
            String message = SelectionState.getText(state);
            String title = getResources().getString(R.string.system_info);
            String okBtnTitle = getResources().getString(R.string.button_ok);
            final Dialog dialog = DialogFactory.createTipDialog(getContext(), title, message, okBtnTitle);
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new TipOkClickListener(this, stateIndex, dialog));
            if (!isBuy) {
                defaultFrameId = 2682;
            }
            dialog.setOnDismissListener(new TipDismissListener(this));
            dialog.show();
        }
    }

    //风险提示
    private void showRiskDialog(NoticeMessage packet) {
        // Risk prompt built from the notice body, with cancel and continue buttons; nothing is
        // shown without a body.
        if (packet != null) {
            String body = packet.getContent();
            if (body != null) {
                String title = getResources().getString(R.string.danger_prompt);
                String mesId = getResources().getString(R.string.continue_buy);
                String buttonCancel = getResources().getString(R.string.button_cancel);
                Dialog dialog = DialogFactory.createDialog(getContext(), title, body, buttonCancel, mesId);
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new RiskOkClickListener(this, dialog));
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelBtn.setOnClickListener(new RiskCancelClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * Called when a price is picked in the five-level quote. Blank and "--" are ignored, and so is
     * any pick while the market-order box is ticked.
     */
    @Override
    public void notifySelectPrice(String price) {
        if (price != null && !"".equals(price) && !"--".equals(price)) {
            if (!shijiaCheckBox.isChecked()) {
                priceInput.setText(price);
                priceInput.requestFocus();
                Editable text = priceInput.getText();
                if (text != null) {
                    String temp = text.toString();
                    if (temp != null) {
                        Selection.setSelection(text, temp.length());
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field, which is left unchanged here. Writing the code into the
     * field triggers the text watchers attached to it in initViews.
     */
    @Override
    public void notifySelectStock(StockInfo currentStock) {
        clearFocus();
        stockSearchAdapter.selectedStock = currentStock;
        stockCodeInput.setText(currentStock.code);
        if (promptView != null && isBuy) {
            promptView.notifyStockCode(stockCodeInput.getText().toString());
        }
    }

    /**
     * Shows the fund notice only when control 3843 has text.
     */
    private void setFenjiFundData(CtrlDataMessage packet) {
        String temp;
        if (packet == null) {
            return;
        }
        temp = packet.getCtrlContent(3843);
        if (!TextUtils.isEmpty(temp)) {
            showFenjiNotice(packet);
        }
    }

    /**
     * Returns false when there is no keyboard helper, and otherwise whatever its hide() reports.
     */
    @Override
    public boolean hideSoftKeyboard() {
        boolean result = false;
        if (keyboardHelper != null) {
            result = keyboardHelper.hide();
        }
        return result;
    }

    /**
     * How far the stock list must move up to leave room for four rows of keys. With a 1920 px
     * screen, the list's top at 1500 and 120 px keys, the result is 480 - 420 = 60.
     */
    private int getContainerMoveY() {
        LinearLayout stockList = (LinearLayout) findViewById(R.id.stock_list);
        Rect containerWindowRect = new Rect();
        stockList.getGlobalVisibleRect(containerWindowRect);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int containerHeight = screenHeight - containerWindowRect.top;

        int keyHeight = getResources().getDimensionPixelSize(R.dimen.key_height);
        int totalHeight = keyHeight * 4;
        return totalHeight - containerHeight;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = ActionFactory.createTitleStruct();
        return titleStruct;
    }

    /**
     * 市价委托配置数据回调
     */
    @Override
    public void receiveData(DataPacket packet, BaseRequestClient client) {
        // Config arrives as pairs split on ";", each split into key and value on "$1#", so
        // "1$1#c1|n1" puts c1|n1 under key 1. Pairs without exactly two parts are skipped and
        // other keys already in configMap are kept. The merged map goes to the shared HgtStockInfo
        // before the lists are rebuilt.
        if (packet != null && packet instanceof NoticeMessage) {
            String value = ((NoticeMessage) packet).getContent();
            if (value != null && !"".equals(value)) {
                String[] temp = value.split(";");
                for (int i = 0; i < temp.length; i++) {
                    String[] pair = temp[i].split("\\$1#");
                    if (pair.length == 2) {
                        configMap.put(pair[0], pair[1]);
                    }
                }
                HgtStockInfo config = AppContext.getInstance().getHgtStockInfo();
                config.setShijiaConfig(configMap);
                parseShijiaConfig();
            }

        }
    }

    // 市价委托对话框
    public void showShiJiaDialog() {
        // Posted to the view's queue, so the dialog opens after the click that asked for it has
        // finished.
        post(new PriceModeDialogTask(this));
    }

    // 组装配置值
    private void parseShijiaConfig() {
        // Clears all eight lists first so a second parse does not duplicate entries, then splits
        // each of keys 1, 2, 4 and 5 on "|". "c1|n1|c2|n2" gives codes c1 and c2 and names n1 and
        // n2. Other keys are ignored, and an odd count leaves one more code than names.
        if (configMap != null) {
            for (Vector<String> list : Arrays.asList(buyCodes, buyNames, saleCodes, saleNames, holdCodes, holdNames, marketCodes, marketNames)) {
                list.clear();
            }
            Set<Map.Entry<String, String>> entrySet = configMap
                    .entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                if ("1".equals(key)) {
                    String value = entry.getValue();
                    String[] split = value.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        if (i % 2 == 0) {
                            buyCodes.add(split[i]);
                        } else {
                            buyNames.add(split[i]);
                        }
                    }
                } else if ("2".equals(key)) {
                    String value = entry.getValue();
                    String[] split = value.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        if (i % 2 == 0) {
                            saleCodes.add(split[i]);
                        } else {
                            saleNames.add(split[i]);
                        }
                    }
                } else if ("4".equals(key)) {
                    String value = entry.getValue();
                    String[] split = value.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        if (i % 2 == 0) {
                            holdCodes.add(split[i]);
                        } else {
                            holdNames.add(split[i]);
                        }
                    }
                } else if ("5".equals(key)) {
                    String value = entry.getValue();
                    String[] split = value.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        if (i % 2 == 0) {
                            marketCodes.add(split[i]);
                        } else {
                            marketNames.add(split[i]);
                        }
                    }
                }
            }
            if (buyNames != null && buyNames.size() > 0) {
                buyNameArray = new String[buyNames.size()];
                buyNames.toArray(buyNameArray);
            }
            if (saleNames != null && saleNames.size() > 0) {
                saleNameArray = new String[saleNames.size()];
                saleNames.toArray(saleNameArray);
            }
            if (holdNames != null && holdNames.size() > 0) {
                holdNameArray = new String[holdNames.size()];
                holdNames.toArray(holdNameArray);
            }
            if (marketNames != null && marketNames.size() > 0) {
                marketNameArray = new String[marketNames.size()];
                marketNames.toArray(marketNameArray);
            }
        }
    }

    /**
     * Makes this page the receiver of the given client's replies, which then arrive at
     * receiveData.
     */
    public void addNetWorkClientTask(BaseRequestClient client) {
        client.setDataReceiver(this);
    }

    /**
     * Ticking applies the strategy list when a stock is shown and hides the price panel. Both
     * ticking and unticking re-request a buy price for a typed code, since buildPriceRequest adds
     * the strategy only while the box is ticked. The available-volume view is shown only when
     * unticked with a volume typed, and couldbuyVolumeHidden overrides that.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!stockNameView.getText().equals("股票名称") && !stockNameView.getText().equals("")) {
                applyRequestType();
            }
            hideSoftKeyboard();
            if (isBuy && stockCodeInput != null && !"".equals(stockCodeInput.getText().toString())) {
                requestBuyPrice();
            }
            priceContainer.setVisibility(View.INVISIBLE);
            shijiaContainer.setVisibility(View.VISIBLE);

        } else {
            priceContainer.setVisibility(View.VISIBLE);
            shijiaContainer.setVisibility(View.INVISIBLE);
            if (isBuy && stockCodeInput != null && !"".equals(stockCodeInput.getText().toString())) {
                requestBuyPrice();
            }
        }
        if (volumeInput.getText().length() > 0) {
            couldbuyVolumeView.setVisibility(shijiaCheckBox.isChecked() ? View.INVISIBLE : View.VISIBLE);
        }
        if (couldbuyVolumeHidden) {
            couldbuyVolumeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新持仓列表
     */
    private void refreshChicangList() {
        // Refreshes the holdings with the page's own frame id, 2682 or 2604, or refreshes the
        // Guangzhou list for qsId "552".
        if ("552".equals(qsId)) {
            guangzhouChicangList.requestRefresh();
        } else {
            if (chicangStockList != null) {
                if (isBuy) {
                    chicangStockList.requestByRefreshByFrameid(2682);
                } else {
                    chicangStockList.requestByRefreshByFrameid(2604);
                }
            }
        }
    }

    /**
     * 交易界面点击返回键的处理
     */
    public void handleAutoCodeBack() {
        // A six-character code is requested with an empty market. Anything else clears the form,
        // the quote panel and currentStock, while keeping the typed text.
        String code = stockCodeInput.getText().toString();
        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            requestStockInfo(code, "", 6);
        } else {
            clear(false);
            clearFiveBuySale();
            currentStock = null;
        }
    }

    /**
     * Saves the flag and bulletin texts from the reply. The dialog shows only when control 3686
     * equals noticeFlag, with its title and button text taken from controls 36856 and 36853.
     */
    private void showFenjiNotice(CtrlDataMessage packet) {
        String noticeString = null;
        if (packet != null) {
            noticeString = packet.getCtrlContent(3843);
            noticeFlagValue = packet.getCtrlContent(3686);
            bulletinText = packet.getCtrlContent(36721);

            if (Transaction.noticeFlag.equals(noticeFlagValue)) {
                String title = packet.getCtrlContent(36856);
                String buttonText = packet.getCtrlContent(36853);
                packet.getCtrlContent(36854);

                Dialog dialog = DialogFactory.createTipDialog(getContext(), title, noticeString, buttonText);
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new DialogDismissListener3(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * 对话框点击的确认右下角的按钮回调
     */
    @Override
    public void handleConfirmRequest() {
        // Signing the risk protocol takes precedence: with that setting on, the code is sent under
        // 20479. Otherwise, with the other setting on, 20525 gets price control 2127 set to 1,
        // plus the code and reqFlag. handleCancelRequest sends 20525 with 0 instead.
        if (MiddlewareProxy.getSettingsStoreRef().getInt("transaction_is_need_sign_risk_protocol", 0) != 0) {
            ParamBundle paramBundle = new ParamBundle();
            if (stockCodeInput != null) {
                paramBundle.put(2102, stockCodeInput.getText().toString());
            }
            MiddlewareProxy.sendRequestFlags(3000, 20479, getInstanceId(), paramBundle.toRequestString(), true, false);
        } else if (MiddlewareProxy.getSettingsStoreRef().getInt("transaction_cancel_is_need_liuheng", 0) != 0) {
            ParamBundle paramBundle = new ParamBundle();
            paramBundle.put(2127, "1");
            paramBundle.put(2102, stockCodeInput.getText().toString());
            if (reqFlag != null) {
                paramBundle.put(2213, reqFlag);
            }
            MiddlewareProxy.sendRequestFlags(3000, 20525,
                    getInstanceId(), paramBundle.toRequestString(), true, false);
        }
    }

    /**
     * 对话框取消键的回调处理
     */
    @Override
    public void handleCancelRequest() {
        if (MiddlewareProxy.getSettingsStoreRef().getInt("transaction_cancel_is_need_liuheng", 0) != 0) {
            ParamBundle paramBundle = new ParamBundle();
            paramBundle.put(2127, "0");
            if (reqFlag != null) {
                paramBundle.put(2213, reqFlag);
            }
            paramBundle.put(2102, stockCodeInput.getText().toString());
            MiddlewareProxy.sendRequestFlags(3000, 20525,
                    getInstanceId(), paramBundle.toRequestString(), true, false);
        }
    }

    public void backFromProtocolpage() {
    }

    /**
     * Clears the form including the code, clears the quote panel, stops its real-time data and
     * drops currentStock.
     */
    @Override
    public void clearStock() {
        clear(true);
        clearFiveBuySale();
        fiveBuySale.requestStopRealTimeData();
        currentStock = null;
        if (priceInput != null) {
            priceInput.setText("");
        }
    }

    // The order page's state and steps, as its listeners, watchers and handler in optimize reach them.

    public static int getDefaultFrameId() {
        return defaultFrameId;
    }

    public static int getAltFrameId() {
        return altFrameId;
    }

    /**
     * Read and written by the strategy dialog's helpers; applyRequestType resets it to 0.
     */
    public static int getSelectedIndex(Transaction t) {
        return t.selectedIndex;
    }

    public static void setSelectedIndex(Transaction t, int index) {
        t.selectedIndex = index;
    }

    public static String getReqFlag(Transaction t) {
        return t.reqFlag;
    }

    /**
     * These arrays stay null until a config with names under their key has been parsed.
     */
    public static String[] getBuyNameArray(Transaction t) {
        return t.buyNameArray;
    }

    public static String[] getSaleNameArray(Transaction t) {
        return t.saleNameArray;
    }

    public static String[] getMarketNameArray(Transaction t) {
        return t.marketNameArray;
    }

    public static String[] getHoldNameArray(Transaction t) {
        return t.holdNameArray;
    }

    public static Vector<String> getBuyCodes(Transaction t) {
        return t.buyCodes;
    }

    public static Vector<String> getSaleCodes(Transaction t) {
        return t.saleCodes;
    }

    public static Vector<String> getMarketCodes(Transaction t) {
        return t.marketCodes;
    }

    public static Vector<String> getHoldCodes(Transaction t) {
        return t.holdCodes;
    }

    public static Button getShijiaButton(Transaction t) {
        return t.shijiaSpinnerButton;
    }

    public static String getStrategyCode(Transaction t) {
        return t.strategyCode;
    }

    public static void setStrategyCode(Transaction t, String code) {
        t.strategyCode = code;
    }

    /** The strategy dialog's listener, starting from the strategy chosen so far. */
    public static SelectionClickListener getRequestHelper(Transaction t) {
        return new SelectionClickListener(t, t.selectedIndex);
    }

    public static TextView getCouldbuyView(Transaction t) {
        return t.couldbuyView;
    }

    public static TextView getCouldbuyVolumeView(Transaction t) {
        return t.couldbuyVolumeView;
    }

    public static String getCouldbuyVolume(Transaction t) {
        return t.couldbuyVolume;
    }

    /**
     * fillVolumeByPercent reads whatever is set here.
     */
    public static void setCouldbuyVolume(Transaction t, String volume) {
        t.couldbuyVolume = volume;
    }

    public static String getVolumeUnit(Transaction t) {
        return t.volumeUnit;
    }

    public static void setVolumeUnit(Transaction t, String unit) {
        t.volumeUnit = unit;
    }

    public static boolean isCouldbuyVolumeHidden(Transaction t) {
        return t.couldbuyVolumeHidden;
    }

    public static String getQsId(Transaction t) {
        return t.qsId;
    }

    public static boolean isInBackground(Transaction t) {
        return t.inBackground;
    }

    public static int getWenjiaoMode(Transaction t) {
        return t.wenjiaoMode;
    }

    public static HoldingStockAdapter getHoldingAdapter(Transaction t) {
        return t.holdingAdapter;
    }

    public static PriceChangeRequestClient getRealTimeTaskOf(Transaction t) {
        return t.realTimeTask;
    }

    /**
     * onRemove releases the client stored here.
     */
    public static void setRealTimeTask(Transaction t, PriceChangeRequestClient client) {
        t.realTimeTask = client;
    }

    public static DecimalFormat getPriceFormat(Transaction t, String price) {
        return t.getPriceFormat(price);
    }

    public static String getHexMarketCode(Transaction t, String marketCode) {
        return t.toHexMarketCode(marketCode);
    }

    public static void requestStockInfoByCode(Transaction t, String code) {
        t.requestStockPrice(code);
    }

    public static void showOkDialog(Transaction t, SelectionState state) {
        t.showTipDialog(state);
    }

    public static void showConfirmDialog(Transaction t, SelectionState state) {
        t.showGuideDialog(state);
    }

    public static void applyCtrlStruct(Transaction t, CtrlDataMessage packet) {
        t.setCtrlStruct(packet);
    }

    public static void applyFenjiFundData(Transaction t, CtrlDataMessage packet) {
        t.setFenjiFundData(packet);
    }

    public static void applyChicangListFor(Transaction t, ArrayPacket packet) {
        t.updateHoldingList(packet);
    }

    public static void triggerDangerPrompt(Transaction t, NoticeMessage packet) {
        t.showRiskDialog(packet);
    }

    public static void showInputPanelFor(Transaction t, boolean forceShowStockList) {
        t.closeSearchIfOpen(forceShowStockList);
    }

    public static void updateFieldStatusFor(Transaction t, View v) {
        t.updateVolumeInputType(v);
    }

    public static void hideStockInfoFor(Transaction t) {
        t.enterSearchMode();
    }

    public static void hideBuyPanelFor(Transaction t) {
        t.hideTradeViews();
    }

    public static void handleFocusChangeFor(Transaction t, View v, boolean hasFocus) {
        t.handleFocusChange(v, hasFocus);
    }

    public static boolean dispatchKeyAction(Transaction t, View v, int keyCode, KeyEvent event) {
        return t.handleKeyDown(v, keyCode, event);
    }

    public static void applyChicangRatioFor(Transaction t, int percent, View view, int[] colors) {
        t.fillVolumeByPercent(percent, view, colors);
    }

    /** Puts the cursor in the order's field of an input tip: 0 code, 1 price, 2 volume. */
    public static void focusField(Transaction t, int index) {
        View field = index == 0 ? t.stockCodeInput : index == 1 ? t.priceInput : t.volumeInput;
        if (field != null) {
            field.requestFocus();
        }
    }

    /** Sends the order as it stands, past the price-limit warning. */
    public static void submitFor(Transaction t) {
        t.submitTransaction();
    }

    /** The order confirm's OK: asks the server (36688 = 1) to carry out the order it confirmed. */
    public static void sendConfirm(Transaction t) {
        String request = "ctrlcount=1\nctrlid_0=36688\nctrlvalue_0=1\nreqctrl=2029";
        // Routed like the order itself: buy under 2682 and 1804, sell under 2604 and 1805. The
        // confirm dialog is then closed.
        if (t.isBuy) {
            MiddlewareProxy.sendRequest(2682, 1804, t.getInstanceId(), request);
        } else {
            MiddlewareProxy.sendRequest(2604, 1805, t.getInstanceId(), request);
        }
        dismissConfirm(t);
    }

    /**
     * Closes the order confirm only if it is showing.
     */
    public static void dismissConfirm(Transaction t) {
        if (t.shijiaDialog != null && t.shijiaDialog.isShowing()) {
            t.shijiaDialog.dismiss();
        }
    }

    @Override
    public void onSelfStockChanged(boolean added, StockInfo stock) {
        // the code suggestions come from the self-selected stocks
        if (stockSearchAdapter != null && stockCodeInput != null) {
            // Skipped once onRemove has set the search adapter to null.
            stockSearchAdapter.getFilter().filter(stockCodeInput.getText());
        }
    }
}
