package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.optimize.EmptyPageLifecycle;
import com.evtanix.optimize.TitleBarViewFactory;
import com.evtanix.optimize.GroupDataClient;
import com.evtanix.optimize.StockTableModel;
import com.evtanix.optimize.XSBDataConstant;
import com.evtanix.optimize.XinSanBanChildClickListener;
import com.evtanix.optimize.XinSanBanGroupClickListener;
import com.evtanix.optimize.XinSanBanClassifyAdapter;
import com.evtanix.optimize.SecoundItemChangeListener;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.PageHost;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 新三板-分类页面
 */
public class XinSanBanClassifyPage extends ExpandablePage  implements SecoundItemChangeListener, ComponentContainer, PageLifecycle, RequestClient2 {
    /**
     * Read from the host's current page in updatePageId. It chooses both the group client set in
     * createGroupModels and the request parameters in sendPageRequest. It stays 0, which matches
     * no branch, until the first onForeground.
     */
    private int pageId;//当前页面id
    private XinSanBanSecoundNavBar secoundNavBar;
    /**
     * Companion view forwarded lifecycle calls. After initGuZhiView it is never null.
     */
    private PageLifecycle guZhiView;
    private static final int pageColumnIds[] = new int[]{
        55,
        10,
        34818,
        34821,
        19,
        4
    };
    /**
     * One data client per list group, created together in createGroupModels and deregistered
     * together in the two release methods.
     */
    private GroupDataClient firstTabModel = null;
    private GroupDataClient secondTabModel = null;
    private GroupDataClient thirdTabModel = null;
    public int selectedState = 0;
    public int requestId =2205;
    private TextView titleView = null;

    /**
     * Index of the selected second nav bar item. It is passed to every group sendRequest and used
     * as the column into XSBDataConstant.LAYER_CODES.
     */
    private int layer = 0;

    public XinSanBanClassifyPage(Context context) {
        super(context);
    }

    public XinSanBanClassifyPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XinSanBanClassifyPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initExpandableList();
        // The layout must contain this nav bar. Registering the page here makes nav item
        // selections arrive in onSecoundItem.
        secoundNavBar = (XinSanBanSecoundNavBar) findViewById(R.id.xinsanban_secound);
        secoundNavBar.setSecoundItemChangeListener(this);
    }

    @Override
    protected void bindGroupView(View view, int columnIndex, int index, boolean isGroupExpended, int titleColumnIndex) {
        super.bindGroupView(view, columnIndex, index, isGroupExpended, titleColumnIndex);
    }

    @Override
    public void onPageFinishInflate() {
        ThemeUtils.addThemeChangeListener(this);//注册皮肤监听
        expandableListView.setOnChildClickListener(new XinSanBanChildClickListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The companion view is looked up through getParent().getParent(), so the lookup waits
        // until the page is attached and that parent chain exists.
        initGuZhiView();
    }

    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (guZhiView != null) {
            guZhiView.onBackground();
        }
        // The group clients are deregistered and nulled here. onForeground must rebuild them
        // before any request is sent.
        releaseGroupModels();
    }

    @Override
    public void onForeground() {
        if (guZhiView != null) {
            guZhiView.onForeground();
        }
        // updatePageId has to run before createGroupModels, because the models chosen depend on
        // pageId.
        refreshData();
        updatePageId();
        createGroupModels();
        applyTheme();
        if (topBar != null) {
            topBar.visibleChanged(true);
            // Restores the nav bar for the current page id and reselects the saved layer after
            // returning from background.
            secoundNavBar.setFrameIdToFirstItem(pageId);
            secoundNavBar.selectItem(layer);
        }
        if (selectedPosition != -1) {
            expandableListView.setSelection(selectedPosition);
        }
        // If a previous request set exists, the same groups are requested again. Otherwise
        // requestVisibleGroups is forced to compute and send a fresh set.
        if (hasRequestStatus()) {
            refreshPage();
            sendTabRequests(requestStatus);
        } else {
            requestVisibleGroups(true, false);
        }
    }

    @Override
    public void onRemove() {
        if (guZhiView != null) {
            guZhiView.onRemove();
        }
        ThemeUtils.removeThemeChangeListener(this);//移除皮肤监听
        // Deregisters the page itself. Its group clients are dropped separately in
        // releaseGroupModels.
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
    public void parseRuntimeParam(RuntimeParam param) {
        if(guZhiView!=null){
            guZhiView.parseRuntimeParam(param);
        }
    }

    @Override
    protected void initData() {
        adapter = new XinSanBanClassifyAdapter(this);
        // Four boundaries for three groups: findGroupIndex reads groupPositions[i + 1] as the first
        // position after group i.
        groupPositions = new int[4];
        // All three arrays must stay at length 3, because every loop here is bounded by
        // groupModels.length and indexes them in step.
        groupExpanded = new boolean[3];
        requestStatus = new boolean[3];
        groupModels = new StockTableModel[3];
    }

    @Override
    protected void setGroupClickListener(View view, int groupIndex, boolean isGroupExpende) {
        // The click target is the rightCklick child of the group header. The listener captures the
        // group index and the expanded state as they were at bind time.
        view.findViewById(R.id.rightCklick).setOnClickListener(new XinSanBanGroupClickListener(this, isGroupExpende, groupIndex));
    }

    @Override
    protected void createGroupModels() {
        // Each known page id maps to a fixed first argument: 2880→0, 2881→1, 2882→2, 2883→3,
        // 2884→4, 2887→5. The second argument is the group index 0..2. For any other id the fields
        // keep their current values, which are null after a release, so isGroupModelsReady stays
        // false.
        if (pageId == 2880) {
            firstTabModel = new GroupDataClient(this, 0, 0, XSBDataConstant.FIRST_GROUP_CONFIG);
            secondTabModel = new GroupDataClient(this, 0, 1, XSBDataConstant.SECOND_GROUP_CONFIG);
            thirdTabModel = new GroupDataClient(this, 0, 2, XSBDataConstant.THIRD_GROUP_CONFIG);
        } else if (pageId == 2881) {
            firstTabModel = new GroupDataClient(this, 1, 0, XSBDataConstant.FIRST_GROUP_CONFIG);
            secondTabModel = new GroupDataClient(this, 1, 1, XSBDataConstant.SECOND_GROUP_CONFIG);
            thirdTabModel = new GroupDataClient(this, 1, 2, XSBDataConstant.THIRD_GROUP_CONFIG);
        } else if (pageId == 2882) {
            firstTabModel = new GroupDataClient(this, 2, 0, XSBDataConstant.FIRST_GROUP_CONFIG);
            secondTabModel = new GroupDataClient(this, 2, 1, XSBDataConstant.SECOND_GROUP_CONFIG);
            thirdTabModel = new GroupDataClient(this, 2, 2, XSBDataConstant.THIRD_GROUP_CONFIG);

        } else if (pageId == 2883) {
            firstTabModel = new GroupDataClient(this, 3, 0, XSBDataConstant.FIRST_GROUP_CONFIG);
            secondTabModel = new GroupDataClient(this, 3, 1, XSBDataConstant.SECOND_GROUP_CONFIG);
            thirdTabModel = new GroupDataClient(this, 3, 2, XSBDataConstant.THIRD_GROUP_CONFIG);
        } else if (pageId == 2884) {
            firstTabModel = new GroupDataClient(this, 4, 0, XSBDataConstant.FIRST_GROUP_CONFIG);
            secondTabModel = new GroupDataClient(this, 4, 1, XSBDataConstant.SECOND_GROUP_CONFIG);
            thirdTabModel =  new GroupDataClient(this, 4, 2, XSBDataConstant.THIRD_GROUP_CONFIG);
        } else if (pageId == 2887) {
            firstTabModel = new GroupDataClient(this, 5, 0, XSBDataConstant.FIRST_GROUP_CONFIG);
            secondTabModel = new GroupDataClient(this, 5, 1, XSBDataConstant.SECOND_GROUP_CONFIG);
            thirdTabModel = new GroupDataClient(this, 5, 2, XSBDataConstant.THIRD_GROUP_CONFIG);
        }
    }

    /*
     * 释放资源
     */
    @Override
    protected void releaseGroupModels() {
        // Deregisters and nulls all three clients, then deregisters the page. onForeground must
        // call createGroupModels again afterwards.
        if (firstTabModel != null) {
            ClientManager.removeClient(firstTabModel);
            firstTabModel = null;
        }
        if (secondTabModel != null) {
            ClientManager.removeClient(secondTabModel);
            secondTabModel = null;
        }
        if (thirdTabModel != null) {
            ClientManager.removeClient(thirdTabModel);
            thirdTabModel = null;
        }
        ClientManager.removeClient(this);
    }

    /**
     * Deregisters the clients but keeps the references. sendTabRequests can then reuse the same
     * objects right after a layer switch in onSecoundItem.
     */
    private void releaseTabModels() {
        if (firstTabModel != null) {
            ClientManager.removeClient(firstTabModel);
        }
        if (secondTabModel != null) {
            ClientManager.removeClient(secondTabModel);
        }
        if (thirdTabModel != null) {
            ClientManager.removeClient(thirdTabModel);
        }
    }

    @Override
    protected boolean isGroupModelsReady() {
        // Group data can be used only when all three clients exist.
        return firstTabModel != null && secondTabModel != null && thirdTabModel != null;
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
    public void receive(DataPacket packet) {

    }

    @Override
    public void request() {

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), "\u80a1\u8f6c(\u65b0\u4e09\u677f)"));
        titleStruct.setLeftView(TitleBarViewFactory.createBackView(getContext()));
        return titleStruct;
    }

    protected void refreshData() {

    }

    private void initGuZhiView() {
        // The companion view is searched for by id in the grandparent of this page, not among this
        // page's own children.
        if (getParent() != null && getParent() instanceof View) {
            View view = ((View) getParent().getParent()).findViewById(R.id.xinsanban_guzhi);
            if (view instanceof PageLifecycle) {
                guZhiView = (PageLifecycle) view;
            }
        }
        // Falling back to an empty lifecycle keeps guZhiView non-null from here on, so the null
        // checks elsewhere pass once the page is attached.
        if (guZhiView == null) {
            //页面不存在时，给降级数据
            guZhiView = new EmptyPageLifecycle();
        }
    }

    /**
     * If the host or its current page is missing, pageId keeps its previous value.
     */
    private void updatePageId() {
        PageHost gpInfo = MiddlewareProxy.getPageHostRef();
        if (gpInfo != null) {
            if (gpInfo.getCurrentPage() != null) {
                pageId = gpInfo.getCurrentPage().getPageId();
            }
        }
    }

    /**
     * 获取InstanceId
     */
    public int getInstanceId() {
        // Returns -1 when ClientManager throws InstanceException. The trace is printed and the
        // caller is not told.
        int instanceid = -1;
        try {
            instanceid = ClientManager.getInstanceId(this);
        } catch (InstanceException exp) {
            exp.printStackTrace();
        }
        return instanceid;
    }

    /**
     * Clears the middleware DB cache and refreshes the companion view first. It then asks each
     * flagged group for data with the current layer. A flagged group's client must be non-null at
     * this point.
     */
    protected void sendTabRequests(boolean[] needRequests) {
        MiddlewareProxy.clearDbCache();
        if (guZhiView != null) {
            guZhiView.onForeground();
        }
        if (needRequests[0]) {
            firstTabModel.sendRequest(1, layer);
        }
        if (needRequests[1]) {
            secondTabModel.sendRequest(1, layer);
        }
        if (needRequests[2]) {
            thirdTabModel.sendRequest(1, layer);
        }
    }

    private void refreshPage() {
    }

    /**
     * Stores position + 1 as the selected index, so the list position becomes one-based. Example:
     * page id 2881, layer 1, position 0 gives selected index 1, RequestParam(40, 5002) and
     * classify code LAYER_CODES[1][1]. Page ids 2883 and 2884 set no classify code.
     */
    public void sendPageRequest(int position) {
        HgtStockInfo stockInfo = MiddlewareProxy.getUserConfig();
        if (stockInfo != null) {
            stockInfo.setSelectedIndex(position + 1);
        }

        TradeRequest tradeRequest = new TradeRequest(1, 2885);
        RequestParam requestParam = null;
        if (pageId == 2880) {
            requestParam = new RequestParam(40, 5001);
            if (stockInfo != null) {
                stockInfo.setClassifyCode(XSBDataConstant.LAYER_CODES[0][layer]);
            }
        } else if (pageId == 2881) {
            requestParam = new RequestParam(40, 5002);
            if (stockInfo != null) {
                stockInfo.setClassifyCode(XSBDataConstant.LAYER_CODES[1][layer]);
            }
        } else if (pageId == 2883) {
            requestParam = new RequestParam(40, 5004);

        } else if (pageId == 2882) {
            requestParam = new RequestParam(40, 5003);
            if (stockInfo != null) {
                stockInfo.setClassifyCode(XSBDataConstant.LAYER_CODES[2][layer]);
            }
        } else if (pageId == 2884) {
            requestParam = new RequestParam(40, 5005);

        } else if (pageId == 2887) {
            requestParam = new RequestParam(40, 5008);
            if (stockInfo != null) {
                stockInfo.setClassifyCode(XSBDataConstant.LAYER_CODES[5][layer]);
            }
        }
        // The param is prepared before it is attached to the request and sent.
        requestParam.prepare();
        tradeRequest.setParam(requestParam);
        MiddlewareProxy.sendRequestInfo(tradeRequest);
    }

    /**
     * 获取当前 pos 的group index
     */
    private int findGroupIndex(int pos) {
        // Returns the group i for which groupPositions[i] <= pos < groupPositions[i+1]. Any
        // position outside every range maps to 0. Example: with only group 0 expanded the
        // boundaries are [0, 11, 12, 13], so pos 11 gives 1 and pos 13 gives 0.
        for (int i = 0; i < groupModels.length; i++) {
            if (pos >= groupPositions[i] && pos < groupPositions[i + 1]) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void requestVisibleGroups(boolean requestSecond, boolean isFromClick) {
        boolean hasRequested = false;
        boolean[] currentStatus = new boolean[groupModels.length];
        // Rebuilds the flat position boundaries on each call. An expanded group takes 11 positions
        // and a collapsed one takes 1.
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
        int currentListfirst = expandableListView.getFirstVisiblePosition();
        int currentListLast = expandableListView.getLastVisiblePosition();
        // Every group from the one holding the first visible row through the one holding the last
        // visible row counts as on screen.
        int currentFirstVisibleGroup = findGroupIndex(currentListfirst);
        int currentLastVisibleGroup = findGroupIndex(currentListLast);
        // This is true whenever the last visible position maps to group 0, including positions
        // beyond all groups.
        boolean containOneGroup = currentLastVisibleGroup == 0;
        for (int i = 0; i < groupModels.length; i++) {
            // A group is marked for request only if it is both within the visible group range and
            // expanded.
            if (!(i < currentFirstVisibleGroup || i > currentLastVisibleGroup)) {
                boolean isGroupExpende = groupExpanded[i];
                if (isGroupExpende) {
                    currentStatus[i] = true;
                } else {
                    currentStatus[i] = false;
                }
            } else {
                currentStatus[i] = false;
            }
        }
        // A forced call always sends. Otherwise sending happens only when some group's flag
        // differs from the last sent set. Example: requestStatus [true, false, false] and an
        // identical current set only log.
        if (requestSecond) {
            hasRequested = true;
        } else {
            for (int i = 0; i < groupModels.length; i++) {
                if (currentStatus[i] != requestStatus[i]) {
                    hasRequested = true;
                    break;
                }
            }
        }

        if (hasRequested) {
            sendTabRequests(currentStatus);
            if (containOneGroup) {
                request();
            }
            if (isFromClick) {
                MiddlewareProxy.setRefreshFlag(true);
            }
            // The sent set is kept for comparison on the next call and is replayed by
            // onForeground.
            requestStatus = currentStatus;
        } else {
            Logger.info("XSBDataConstant", "send request 相同");
        }
    }

    /**
     * Rows 0 and 1 read column id 34818 and every other row reads 19. The col argument is passed
     * to getValue as its first parameter.
     */
    public String getCellText(StockTableModel model, int row, int col) {
        int columnid;
        if (row == 0) {
            columnid = 34818;
            return model.getValue(col, columnid);
        } else if (row == 1) {
            columnid = 34818;
            return model.getValue(col, columnid);
        }
        columnid = 19;
        return model.getValue(col, columnid);
    }

    /**
     * Uses the same row-to-column mapping as getCellText, but returns the color instead of the
     * text.
     */
    public int getCellInt(StockTableModel model, int row, int col) {
        if (row == 0) {
            return model.getColor(col, 34818);
        } else if (row == 1) {
            return model.getColor(col, 34818);
        }
        return model.getColor(col, 19);// 文字颜色
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View titleView, ViewGroup parent) {
        // Reads the live expanded state from the list rather than trusting isExpanded, then reuses
        // the given titleView for both binding and the click listener.
        boolean isGroupExpanded = this.expandableListView.isGroupExpanded(groupPosition);
        bindGroupView(titleView, 0, groupPosition, isGroupExpanded, 0);
        setGroupClickListener(titleView, groupPosition, isGroupExpanded);
        return titleView;
    }

    @Override
    public void onSecoundItem(int layer) {
        // Order matters. The old layer's clients are deregistered, the layer is stored and the nav
        // bar recolored, and then a forced request marked as from a click also sets the middleware
        // refresh flag.
        releaseTabModels();
        setLayer(layer);
        secoundNavBar.switchTitleColor(layer);
        requestVisibleGroups(true, true);
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
        refreshData();
    }
}
