/*
 * Shows a page with a header of two item views and an AH list row above an expandable list of six
 * groups. Header data arrives in receive as an ArrayPacket. It is copied into a fresh
 * StockTableModel and drawn by updateStockViews once an UpdateViewsTask is posted to mHandler.
 * Group data comes from six ColumnRequest objects: onForeground creates them, and
 * releaseGroupModels drops them. requestVisibleGroups works out which expanded groups are on
 * screen and resends only when that set differs from requestStatus, the set sent last. Clicks on
 * the header views or the AH row build requests that go out through MiddlewareProxy.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ActionStatistics;
import com.evtanix.optimize.AnalysisClickListener;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ColumnKeys;
import com.evtanix.optimize.ColumnRequest;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.GroupAdapter;
import com.evtanix.optimize.GroupClickListener2;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.HushenHandler;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RightClickListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestFrame;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockListInfo;
import com.evtanix.optimize.StockTableModel;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.UpdateViewsTask;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.HashMap;

public class HushenPage extends ExpandablePage implements View.OnClickListener, ComponentContainer, PageLifecycle, RequestClient2 {

    /**
     * Default column set copied into mIds. receive reads these columns from each packet and stores
     * them in this order, so a model's column positions follow this array.
     */
    private static final int[] columnIds = { 55, 10, 34818, 34821, 19, 4, 34338 };
    private HashMap<String, String> extraParams = new HashMap<String, String>();
    private ColumnRequest riseRequest = null;
    private ColumnRequest fallRequest = null;
    private ColumnRequest fastRiseRequest = null;
    private ColumnRequest turnoverRateRequest = null;
    private ColumnRequest volumeRatioRequest = null;
    private ColumnRequest amountRequest = null;
    private LinearLayout rootView;
    /**
     * The page id and frame id below are the two values request passes to
     * MiddlewareProxy.sendRequest for the header data.
     */
    public int mGuzhiPageId = 1201;
    public int mFrameid = 2312;
    public int[] mIds = columnIds;
    public int defaultIndex = 0;
    /**
     * Replaced as a whole on each received ArrayPacket and never edited in place. It stays null
     * until the first packet, and updateStockViews does nothing while it is null.
     */
    public StockTableModel mModel = null;

    public int modelFunctionId = 2205;

    private RelativeLayout ahListLayout;

    /**
     * Only receive posts to this handler. View updates are queued on it instead of being made
     * inside receive.
     */
    private Handler mHandler = new HushenHandler(this);

    /**
     * Static accessor that lets code outside the instance reach the private handler.
     */
    public static Handler getHandler(HushenPage page) {
	return page.mHandler;
    }

    /**
     * Returns the live map rather than a copy. onClick fills it for one statistics event and then
     * empties it.
     */
    public static HashMap getExtraParams(HushenPage page) {
	return page.extraParams;
    }

    public HushenPage(Context context) {
	super(context);
    }

    public HushenPage(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public HushenPage(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    private HangQingGuZhiItemView shangZhengView;
    private HangQingGuZhiItemView shenZhengView;

    /**
     * Walks every model row and reads code (column 4), price (10) and two formatted values (34821,
     * 34818). It then routes the row by its exact code string to one of the two header views; rows
     * with any other code are read but not shown. The arrow is red only when the price colour,
     * after transformColor, equals the theme's new_red; any other colour, including unchanged,
     * gets the green arrow.
     */
    public void updateStockViews() {
	StockTableModel model = this.mModel;
	if (model == null) {
	    return;
	}
	int len = model.rowCount;
	for (int i = 0; i < len; i++) {
	    String stockCode = model.getValue(i, 4);
	    String stockPrice = model.getValue(i, 10);
	    StringBuffer buffer = new StringBuffer();
	    String stockNeedWave = TextUtil.formatNumber(model.getValue(i, 34821), buffer);
	    String stockWave = TextUtil.formatNumber(model.getValue(i, 34818), new StringBuffer());
	    int stockPriceColor = TextUtil.transformColor(model.getColor(i, 10), getContext());
	    int arrowDrawableRes = R.drawable.green_arrow;
	    if (stockPriceColor == ThemeUtils.getColor(getContext(), R.color.new_red)) {
		arrowDrawableRes = R.drawable.red_arrow;
	    }

	    // The continue skips the second comparison once the first code has matched, since a row
	    // holds one code.
	    if ("1A0001".equals(stockCode)) {
		shangZhengView.updateView(getResources().getString(R.string.szzs_name), itemStyle, stockCode, stockPrice,
			stockPriceColor, arrowDrawableRes, stockNeedWave, stockWave);
		continue;
	    }
	    if ("399001".equals(stockCode)) {
		shenZhengView.updateView(getResources().getString(R.string.szcz_name), itemStyle, stockCode, stockPrice,
			stockPriceColor, arrowDrawableRes, stockNeedWave, stockWave);
	    }
	}
    }

    /**
     * The array sizes come from the packet's row count and the mIds length. A column whose strings
     * or colours are missing keeps null values and zero colours in every row. Each column present
     * must hold at least getRowCount entries, or the copy loop indexes past its end.
     */
    @Override
    public void receive(DataPacket packet) {
	// 请求模板数据解析
	if ((packet instanceof ArrayPacket) && (this.mIds != null)) {
	    ArrayPacket pkt = (ArrayPacket) packet;
	    int ln = pkt.getRowCount();
	    int lm = pkt.getTotalRowCount();
	    int lIds = this.mIds.length;
	    int[][] intCache = new int[ln][lIds];
	    String[][] strCache = new String[ln][lIds];
	    for (int m = 0; m < lIds; m++) {
		if (m >= this.mIds.length) {
		    break;
		}
		int id = this.mIds[m];
		String[] columnStr = (String[]) pkt.getColumnData(id);
		int[] columnInt = pkt.getColumnColors(id);
		if ((columnStr == null) || (columnInt == null)) {
		    continue;
		}
		for (int i = 0; i < ln; i++) {
		    strCache[i][m] = columnStr[i];
		    intCache[i][m] = columnInt[i];
		}
	    }
	    // A new model object is built and then swapped in whole, so updateStockViews, running
	    // later through the handler, never sees a half-filled table.
	    StockTableModel entity = new StockTableModel();
	    entity.columnIds = this.mIds;
	    entity.rowCount = ln;
	    entity.totalRowCount = lm;
	    entity.values = strCache;
	    entity.colors = intCache;
	    this.mModel = entity;
	    mHandler.post(new UpdateViewsTask(this));
	}
    }

    /**
     * initExpandableList runs before initViews, so the list setup is done before initViews adds
     * the header row to headerContainer.
     */
    @Override
    protected void onFinishInflate() {
	super.onFinishInflate();
	initExpandableList();
	initViews();
    }

    /**
     * Recolours the header's name text, both divider lines and both AH images from the current
     * theme. onForeground calls it right after applyTheme, so these views pick up a theme switch
     * when the page returns.
     */
    protected void applyThemeColors() {
	((DigitalTextView) rootView.findViewById(R.id.guzhi_name02)).setTextColor(ThemeUtils.getColor(getContext(),
		R.color.text_dark_color));

	rootView.findViewById(R.id.dividerline01).setBackgroundColor(
		ThemeUtils.getColor(getContext(), R.color.list_divide_color));
	rootView.findViewById(R.id.dividerline02).setBackgroundColor(
		ThemeUtils.getColor(getContext(), R.color.list_divide_color));
	((DigitalTextView) rootView.findViewById(R.id.guzhi_name02)).setTextColor(ThemeUtils.getColor(getContext(),
		R.color.text_dark_color));
	((ImageView) rootView.findViewById(R.id.ah_imgview_arrow)).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
		R.drawable.ah_img_arrow));
	((ImageView) rootView.findViewById(R.id.ah_imgview_new)).setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
		R.drawable.ah_img_new));

    }

    /**
     * The layout is inflated with a null parent, so its root's XML layout parameters are not
     * applied before it is added to headerContainer. Both header views and the AH row share this
     * page as click listener, and onClick tells them apart by type and identity.
     */
    protected void initViews() {
	rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
		R.layout.page_hangqing_hushen_guzhi_layout, null);
	shangZhengView = (HangQingGuZhiItemView) rootView.findViewById(R.id.column01);
	shangZhengView.setOnClickListener(this);
	shangZhengView.setTag("hexintj_shangzhengzhishu");

	shenZhengView = (HangQingGuZhiItemView) rootView.findViewById(R.id.column02);
	shenZhengView.setOnClickListener(this);
	shenZhengView.setTag("hexintj_shenzhengzhishu");

	ahListLayout = (RelativeLayout) rootView.findViewById(R.id.column03);
	ahListLayout.setTag("hexintj_ahguliebiao");
	ahListLayout.setOnClickListener(this);
	headerContainer.addView(rootView);
	headerContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void request() {
	// If ClientManager cannot resolve an id, getInstanceId returns -1 and the request goes out
	// with that value.
	MiddlewareProxy.sendRequest(mFrameid, mGuzhiPageId, getInstanceId(), "");
    }

    /**
     * Falls back to -1 when ClientManager throws InstanceException; the stack trace is printed and
     * the caller is not told.
     */
    public int getInstanceId() {
	int instanceId = -1;
	try {
	    // 获得唯一标识
	    instanceId = ClientManager.getInstanceId(this);
	} catch (InstanceException e1) {
	    e1.printStackTrace();
	}
	return instanceId;
    }

    @Override
    protected void initData() {
	// 初始化变量
	adapter = new GroupAdapter(this);
	// groupPositions needs one more slot than the six groups, because requestVisibleGroups writes
	// entry i + 1 for every group, leaving an end bound after the last one.
	groupPositions = new int[7];
	groupExpanded = new boolean[6];
	requestStatus = new boolean[6];
	groupModels = new StockTableModel[6];
    }

    @Override
    public void onPageFinishInflate() {
	// Registered here and removed in onRemove, so notifyThemeChanged reaches this page only
	// between those two calls.
	ThemeUtils.addThemeChangeListener(this);
	expandableListView.setOnChildClickListener(new GroupClickListener2(this));
    }

    public int OnNotifyProcess(String arg) {
	return 0;
    }

    @Override
    public void onBackground() {
	releaseGroupModels();
    }

    /**
     * First lays out flat row offsets, with 11 rows for an expanded group and 1 for a collapsed
     * one. For example, with only groups 0 and 2 expanded, the offsets are [0,11,12,23,24,25,26].
     * Visible rows 5 to 23 then give groups 0 to 3, but only groups 0 and 2 are marked, because a
     * collapsed group is never requested. Requests go out when forced or when any flag differs
     * from requestStatus.
     */
    @Override
    protected void requestVisibleGroups(boolean forceRequest, boolean forceClient) {
	boolean needRequest = false;
	boolean[] isFirst = new boolean[groupModels.length];
	groupPositions[0] = 0;
	for (int i = 0; i < groupModels.length; i++) {
	    if (expandableListView.isGroupExpanded(i)) {
		groupExpanded[i] = true;
		groupPositions[i + 1] = groupPositions[i] + 11;
	    } else {
		groupExpanded[i] = false;
		groupPositions[i + 1] = groupPositions[i] + 1;
	    }
	}
	// 计算可见的Group
	int first = expandableListView.getFirstVisiblePosition();
	int end = expandableListView.getLastVisiblePosition();
	int startGroupIndex = findGroupIndex(first);
	int endrGroupIndex = findGroupIndex(end);
	for (int i = 0; i < groupModels.length; i++) {
	    if (i < startGroupIndex || i > endrGroupIndex || !groupExpanded[i]) {
		isFirst[i] = false;
	    } else {
		isFirst[i] = true;
	    }
	}
	if (!forceRequest) {
	    for (int i = 0; i < groupModels.length; i++) {
		if (isFirst[i] != requestStatus[i]) {
		    needRequest = true;
		    break;
		}
	    }
	} else {
	    needRequest = true;
	}
	if (needRequest) {
	    sendRequests(isFirst);
	    if (forceClient) {
		MiddlewareProxy.flushService();
	    }
	    // The new array becomes the remembered state. The next call compares against it, and
	    // onForeground can resend it unchanged.
	    requestStatus = isFirst;
	} else {
	    Logger.debug("hqinfo", "send request 相同");
	}
    }

    /**
     * check[i] maps to the request built with group index i in createGroupModels. All six requests
     * must have been created since the last releaseGroupModels.
     */
    protected void sendRequests(boolean[] check) {
	// The clear call comes before any send, so only the groups flagged in this call are issued
	// after it.
	MiddlewareProxy.clearCommands();
	if (check[0]) {
	    riseRequest.sendRequest(1, riseRequest);
	    Logger.debug("hqinfo", "send request 涨幅");
	}
	if (check[1]) {
	    fallRequest.sendRequest(1, fallRequest);
	    Logger.debug("hqinfo", "send request 跌幅");
	}
	if (check[2]) {
	    fastRiseRequest.sendRequest(1, fastRiseRequest);
	    Logger.debug("hqinfo", "send request 快速涨幅");
	}
	if (check[3]) {
	    turnoverRateRequest.sendRequest(1, turnoverRateRequest);
	    Logger.debug("hqinfo", "send request 换手率");
	}
	if (check[4]) {
	    volumeRatioRequest.sendRequest(1, volumeRatioRequest);
	    Logger.debug("hqinfo", "send request 量比");
	}
	if (check[5]) {
	    amountRequest.sendRequest(1, amountRequest);
	    Logger.debug("hqinfo", "send request 成交额");
	}
    }

    /**
     * The upper bound is exclusive, so a row on a boundary is the first row of the later group. A
     * row beyond every group maps to group 0.
     */
    private int findGroupIndex(int firstRow) {
	for (int i = 0; i < groupModels.length; i++) {
	    if (firstRow >= groupPositions[i] && firstRow < groupPositions[i + 1]) {
		return i;
	    }
	}
	return 0;
    }

    @Override
    public void onForeground() {
	// The six requests must exist before either branch below runs, because sendRequests
	// dereferences every request whose flag is set.
	createGroupModels();
	applyTheme();
	applyThemeColors();
	if (topBar != null) {
	    topBar.visibleChanged(true);
	}
	if (selectedPosition != -1) {
	    expandableListView.setSelection(selectedPosition);
	}
	// A remembered status is replayed as it was, without checking what is visible now. Otherwise
	// the visible groups are worked out with a forced send and no flush.
	if (hasRequestStatus()) {
	    sendRequests(requestStatus);
	} else {
	    requestVisibleGroups(true, false);
	}
    }

    /**
     * Hidden whenever the stored setting is missing or zero. When the setting is on, the button
     * shows only under group 0, and only while that group is expanded.
     */
    private void bindAnalysisButton(View convertView, int groupIndex, boolean isExpanded) {
	if (convertView == null) {
	    return;
	}
	RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.zt_analysis_btn);
	if (MiddlewareProxy.getSettingsStoreRef().getInt("hangqing_hushen_show_zdfxbtn", 0) == 0) {
	    layout.setVisibility(View.GONE);
	    return;
	}
	if (groupIndex == 0 && isExpanded) {
	    layout.setVisibility(View.VISIBLE);
	    TextView show = (TextView) convertView.findViewById(R.id.zt_analysis_textView);
	    show.setTextColor(textColor);
	    layout.setOnClickListener(new AnalysisClickListener(this));
	} else {
	    layout.setVisibility(View.GONE);
	}
    }

    @Override
    public void onRemove() {
	// Undoes the registration made in onPageFinishInflate and drops the page's client
	// registration.
	ThemeUtils.removeThemeChangeListener(this);
	// 删除注册的ID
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
    public void parseRuntimeParam(RuntimeParam arg0) {
    }

    @Override
    public void notifyThemeChanged() {
	applyTheme();
    }

    /**
     * The selected index is stored one-based: a click on position 0 stores 1. The request is still
     * sent when no user config is available.
     */
    public void onPositionClicked(int position) {
	HgtStockInfo info = MiddlewareProxy.getUserConfig();
	if (info != null) {
	    info.setSelectedIndex(position + 1);
	}
	TradeRequest req = new TradeRequest(1, 2203);
	RequestParam rp = new RequestParam(40, 4059);
	rp.prepare();
	req.addParam(rp);
	MiddlewareProxy.sendRequestInfo((Request) req);
    }

    @Override
    protected void setGroupClickListener(View item, int groupIndex, boolean isExpanded) {
	// The title is read from the group view's own TextView, so the right-click listener carries
	// the text currently shown.
	String groupName = ((TextView) item.findViewById(R.id.showtext)).getText().toString();
	item.findViewById(R.id.rightCklick).setOnClickListener(
		new RightClickListener(this, isExpanded, groupName, groupIndex));
    }

    @Override
    protected boolean needRequestOnExpand() {
	return true;
    }

    @Override
    protected boolean needRequestOnScroll() {
	return true;
    }

    @Override
    protected void createGroupModels() {
	// The third argument is the group index and must match the flag positions used in
	// sendRequests, with 0 for rise through 5 for amount.
	riseRequest = new ColumnRequest(this, 1, 0, ColumnKeys.RISE);
	fallRequest = new ColumnRequest(this, 1, 1, ColumnKeys.FALL);
	fastRiseRequest = new ColumnRequest(this, 1, 2, ColumnKeys.FAST_RISE);
	turnoverRateRequest = new ColumnRequest(this, 1, 3, ColumnKeys.TURNOVER_RATE);
	volumeRatioRequest = new ColumnRequest(this, 1, 4, ColumnKeys.VOLUME_RATIO);
	amountRequest = new ColumnRequest(this, 1, 5, ColumnKeys.AMOUNT);
    }

    @Override
    protected void releaseGroupModels() {
	if (riseRequest != null) {
	    ClientManager.removeClient(riseRequest);
	    riseRequest = null;
	}
	if (fallRequest != null) {
	    ClientManager.removeClient(fallRequest);
	    fallRequest = null;
	}
	if (fastRiseRequest != null) {
	    ClientManager.removeClient(fastRiseRequest);
	    fastRiseRequest = null;
	}
	if (turnoverRateRequest != null) {
	    ClientManager.removeClient(turnoverRateRequest);
	    turnoverRateRequest = null;
	}
	if (volumeRatioRequest != null) {
	    ClientManager.removeClient(volumeRatioRequest);
	    volumeRatioRequest = null;
	}
	if (amountRequest != null) {
	    ClientManager.removeClient(amountRequest);
	    amountRequest = null;
	}
	// After the six group requests, the page itself is also removed as a client.
	ClientManager.removeClient(this);
    }

    @Override
    protected boolean isGroupModelsReady() {
	// True only when all six requests exist, meaning createGroupModels has run since the last
	// release.
	return !(riseRequest == null || fallRequest == null || fastRiseRequest == null || turnoverRateRequest == null
		|| volumeRatioRequest == null || amountRequest == null);
    }

    /**
     * Maps a group index to the column it displays. Groups 0 and 1 share column 34818, and any
     * index of 5 or more falls to column 19. getGroupIntValue must use the same mapping so each
     * value and its colour come from one column.
     */
    public String getGroupValue(StockTableModel model, int index, int row) {
	String value = null;
	if (index == 0) {
	    value = model.getValue(row, 34818);
	} else if (index == 1) {
	    value = model.getValue(row, 34818);
	} else if (index == 2) {
	    value = model.getValue(row, 48);
	} else if (index == 3) {
	    value = model.getValue(row, 34312);
	} else if (index == 4) {
	    value = model.getValue(row, 34311);
	} else {
	    value = model.getValue(row, 19);
	}
	return value;
    }

    /**
     * Mirrors getGroupValue column for column, reading colours instead of text.
     */
    public int getGroupIntValue(StockTableModel model, int index, int row) {
	int value = 0;
	if (index == 0) {
	    value = model.getColor(row, 34818);
	} else if (index == 1) {
	    value = model.getColor(row, 34818);
	} else if (index == 2) {
	    value = model.getColor(row, 48);
	} else if (index == 3) {
	    value = model.getColor(row, 34312);
	} else if (index == 4) {
	    value = model.getColor(row, 34311);
	} else {
	    value = model.getColor(row, 19);
	}
	return value;
    }

    /**
     * Uses the list's own expansion state rather than the isExpanded argument. It binds the view
     * passed in and returns that same view, never inflating a new one.
     */
    public View getGroupView(int groupIndex, boolean isExpanded, View convertView, ViewGroup parent) {
	boolean expandState = this.expandableListView.isGroupExpanded(groupIndex);
	bindGroupView(convertView, 1, groupIndex, expandState, 0);
	setGroupClickListener(convertView, groupIndex, expandState);
	bindAnalysisButton(convertView, groupIndex, expandState);
	return convertView;
    }

    @Override
    public void onClick(View v) {
	// A header view whose stock info has no code is ignored. The name is put into extraParams only
	// for the statistics call and cleared straight after, so it does not carry over to the next
	// click.
	if (v instanceof HangQingGuZhiItemView) {
	    StockInfo stockInfo = ((HangQingGuZhiItemView) v).getStockInfo();
	    if (stockInfo.code != null) {
		RequestFrame frame = new RequestFrame(1, 2210, (byte) 1, null);
		MiddlewareProxy.setCurrentTab((StockListInfo) null);
		RequestParam requestParam = new RequestParam(1, stockInfo);
		requestParam.prepare();
		frame.addParam(requestParam);
		extraParams.put("zhishuName", stockInfo.name);
		ActionStatistics.getInstance(getContext()).onEvent("", "", "", null, getContext(), extraParams,
			"2210");
		extraParams.clear();
		MiddlewareProxy.sendRequestInfo((Request) frame);
	    }
	} else if (ahListLayout == v) {
	    // The AH row sends a fixed request and adds no statistics event.
	    MiddlewareProxy.sendRequestInfo((Request) new TradeRequest(1, 2337));
	}
    }
}
