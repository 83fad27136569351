/*
 * Shows a first-page node of shortcut entries as pages of a four-column grid inside a ViewPager,
 * with a page indicator drawn over the node. loadData parses the entity's JSON with
 * parseAndFilterItems and passes the list to the listener. setData copies and sorts the entries,
 * builds one GridView per group of eight, and sets the pager height when TradeTabs.isQsid91 holds.
 * A click on an entry cell reaches onClick through its EntryViewHolder tag, and handleEntry routes
 * it to a specific request or to the generic URL jump handler. A preference flag limits the
 * automatic first scroll to the first multi-page display.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.evtanix.android.view.PageIndex;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.optimize.EntryListLabel;
import com.evtanix.optimize.EntryComparator;
import com.evtanix.optimize.EntryPageChangeListener;
import com.evtanix.optimize.AutoScrollRunnable;
import com.evtanix.optimize.EntryPagerAdapter;
import com.evtanix.optimize.EntryListGridAdapter;
import com.evtanix.optimize.EntryViewHolder;
import com.evtanix.optimize.NodeDataListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.TradeTabs;
import com.evtanix.optimize.SdkManager;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.ButtonData;
import com.evtanix.optimize.UrlJumpHandler;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ClientHtmlJumper;
import com.evtanix.optimize.SpUtil;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryListQs extends AbsFirstpageNodeQs implements View.OnClickListener {

    private ViewPager viewPager = null;
    private PageIndex pageIndex = null;
    private LayoutInflater inflater = null;

    private ArrayList<EntryListLabel> entries = null;
    private ArrayList<GridView> pages = null;
    private EntryPagerAdapter pagerAdapter = null;
    /** 页面上跳转 */
    private UrlJumpHandler jumpHandler = null;

    private ViewGroup.LayoutParams pageLayoutParams = null;
    /**
     * Field initializers run in the constructor after super(), so getResources is already usable
     * here; the same cell size object is shared and handed out through getGridItemLayoutParams.
     */
    private AbsListView.LayoutParams gridItemLayoutParams = new AbsListView.LayoutParams(getResources()
            .getDimensionPixelSize(R.dimen.firstpage_node_entrylist_item_width),
            getResources().getDimensionPixelSize(R.dimen.firstpage_node_entrylist_item_height));

    private int itemSize; //九宫格每行item的尺寸
    private int itemSpacing; //九宫格item的间距
    private boolean hideEntryList;

    public EntryListQs(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(1);
        pageIndex.setType(2);
        pagerAdapter = new EntryPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new EntryPageChangeListener(this));
        jumpHandler = new UrlJumpHandler();
        
        itemSpacing = getResources().getDimensionPixelOffset(R.dimen.firstpage_entrylist_gridview_item_spaceing);
        // Four columns and three gaps share the screen width left after the pager padding. For
        // example, a 1080 px screen with 30 px padding on each side and 20 px spacing gives
        // (1080-30-30-60)/4 = 240 px.
        itemSize = (getResources().getDisplayMetrics().widthPixels
                - viewPager.getPaddingLeft() - viewPager.getPaddingRight() - itemSpacing * 3) / 4;
        pageLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // True unless the stored setting is exactly 10000, so a missing setting, read as 0, makes
        // it true.
        hideEntryList = MiddlewareProxy.getSettingsStoreRef().getInt("dynamicqs_hide_entey_list_drawable", 0) != 10000;
        // The string resource must parse as an integer; when it is 1, the indicator switches to
        // the ads colours.
        if (Integer.parseInt(getResources().getString(R.string.custom_ads_indicator_bg)) == 1) {
            pageIndex.setCurrentColor(getResources().getColor(R.color.ads_tab_indicator_sel_color));
            pageIndex.setDefaultColor(getResources().getColor(R.color.ads_tab_indicator_unsel_color));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the indicator sits on top of the pager.
        super.dispatchDraw(canvas);
        drawPageIndex(canvas);
    }

    /**
     * 绘制面板指示器
     */
    private void drawPageIndex(Canvas canvas) {
        // Covers a draw that arrives before onFinishInflate has created the indicator.
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }

        // Offsetting by the scroll position keeps the indicator in place horizontally, and it sits
        // at 95% of the height, e.g. y = 190 for a 200 px tall node. Translating back afterwards
        // keeps the offset from affecting later drawing on the canvas.
        int paddingLeft = getScrollX();
        int paddingBottom = 0;
        paddingBottom = (int) (getHeight() * 0.95);
        canvas.translate(paddingLeft, paddingBottom);
        pageIndex.draw(canvas);
        canvas.translate(-paddingLeft, -paddingBottom);
    }

    @Override
    protected void loadData(NodeEntity entity, NodeDataListener lis) {
        if (entity != null) {
            if(entity.content != null){
                ArrayList<EntryListLabel> listSearchAPIs = parseAndFilterItems(entity.content);
                if (listSearchAPIs != null && listSearchAPIs.size() != 0) {
                    //noinspection unchecked
                    lis.notifyNodeDataArrive(listSearchAPIs);
                }
            }
        }
    }

    /**
     * Returns null for null or empty input or on any JSON error; otherwise every element becomes a
     * label, in array order. imgurl takes precedence over iconurl and jumpurl over url, so
     * {"url":"a","jumpurl":"b"} yields jumpUrl "b". The version bounds are only stored on the
     * label, not checked here.
     */
    public static ArrayList<EntryListLabel> parseAndFilterItems(String jsonStr){
        ArrayList<EntryListLabel> resultList = new ArrayList<>();
        if (jsonStr == null || "".equals(jsonStr)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(jsonStr);
            JSONObject obj;
            for (int i = 0; i < array.length(); i++) {
                obj = array.getJSONObject(i);
                // 将数组中的每个JSON对象存成入口数据，并存放在集合中
                EntryListLabel api = new EntryListLabel();
                if (obj.has("title")) {
                    api.title = obj.getString("title");
                }
                if (obj.has("imgurl")) {
                    api.iconUrl = obj.getString("imgurl");
                }
                if (obj.has("pic")) {
                    api.picUrl = obj.getString("pic");
                }
                if (obj.has("iconurl") && !obj.has("imgurl")) {
                    api.iconUrl = obj.getString("iconurl");
                }
                if (obj.has("jumpurl")) {
                    api.jumpUrl = obj.getString("jumpurl");
                }
                if (obj.has("url") && !obj.has("jumpurl")) {
                    api.jumpUrl = obj.getString("url");
                }
                if (obj.has("position")) {
                    api.position = obj.optInt("position");
                }
                if (obj.has("version")) {
                    api.version = obj.optInt("version");
                }
                if (obj.has("sversion")) {
                    api.startVersion = obj.optInt("sversion");
                }
                if (obj.has("eversion")) {
                    api.endVersion = obj.optInt("eversion");
                }
                api.tjid = obj.optString("tjid");
                resultList.add(api);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    @Override
    protected void refreshData(NodeEntity entity, NodeDataListener lis) {

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setData(Object data) {
        // Non-list data hides the node.
        if (!(data instanceof ArrayList)) {
            setVisibility(View.GONE);
        }
        if (pages == null) {
            pages = new ArrayList<GridView>();
        }
        pages.clear();

        // Copied so that sorting leaves the caller's list in its original order.
        ArrayList<EntryListLabel> entriesData = (ArrayList<EntryListLabel>) data;
        entries = new ArrayList<EntryListLabel>();
        for (EntryListLabel e : entriesData) {
            entries.add(e);
        }
        //排序
        Collections.sort(entries, entryComparator);

        // 计算页数，每页8项
        int pageCount = entries.size() / 8;
        // Rounds up: 17 entries give 2 full pages plus 1 for the remainder, so 3 pages; an empty
        // list gives 0 pages.
        if (entries.size() % 8 != 0) {
            pageCount += 1;
        }

        for (int i = 0; i < pageCount; i++) {
            GridView pageGv = new GridView(getContext());
            pageGv.setNumColumns(4);
            // Each page gets its own adapter over the shared sorted list, together with its page
            // index i.
            pageGv.setAdapter(new EntryListGridAdapter(this, entries, i));
            pageGv.setClipChildren(false);
            pageGv.setClickable(true);
            pageGv.setFocusable(true);

            if (TradeTabs.isQsid91()) {
                pageGv.setHorizontalSpacing(itemSpacing);
                pageGv.setVerticalSpacing(itemSpacing);
            }

            pageGv.setSelector(R.color.transparent);
            pages.add(pageGv);
        }
        // Only the isQsid91 case recomputes the pager height and grid spacing; in other cases the
        // inflated layout applies.
        if (TradeTabs.isQsid91()) {
            setViewHeight(pageCount);
        }
        // Updated after pages has been rebuilt so that the indicator count and the pager both
        // match the new page list.
        pageIndex.setCount(pageCount);
        pagerAdapter.notifyDataSetChanged();

        boolean hasAutoScrolled = SpUtil.getBoolean(getContext(), "sp_firstpage", "sp_key_firstpage_entrylist_autoscroll", false);
        // Runs only when there is more than one page and the preference flag is still false. Item
        // 2 is selected, and AutoScrollRunnable is posted to run 5000 ms later.
        if(pageCount > 1 && !hasAutoScrolled){
            //第一次显示时自动滑动
            viewPager.setCurrentItem(2);
            postDelayed(new AutoScrollRunnable(this), 5000);
        }
    }

    /**
     * One row of cells for up to four entries, otherwise two rows plus one gap, for every page.
     * For example, with itemSize 240 and spacing 20, nine entries give 500 px before padding. The
     * indicator spacing is added only when there is more than one page.
     */
    private void setViewHeight(int pageCount) {
        // 根据条目与间距重新计算九宫格高度
        int cellHeight = itemSize;
        if (entries.size() > 4) {
            cellHeight = ((2 * itemSize) + itemSpacing);
        }
        int paddingBottom = 0;
        if (pageCount > 1) {
            pageIndex.measure(0, 0);
            paddingBottom = getResources().getDimensionPixelOffset(R.dimen.firstpage_entrylist_pageindex_spaceing);
        }
        int height = cellHeight + viewPager.getPaddingTop()
                + viewPager.getPaddingBottom() + paddingBottom;
        ViewGroup.LayoutParams layoutParam = viewPager.getLayoutParams();
        layoutParam.height = height;
        viewPager.setLayoutParams(layoutParam);
    }

    /**
     * Once this flag is saved, setData no longer starts the auto-scroll.
     */
    public void setAutoScrollComplete(){
        SpUtil.putBoolean(getContext(), "sp_firstpage", "sp_key_firstpage_entrylist_autoscroll", true);
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    /**
     * Sends a TradeRequest with id 2102 whose parameter is a Bundle carrying the forum id under
     * "pforum".
     */
    private void openForumPage(String forumId) {
        // 参数
        Bundle parameter = new Bundle();
        // 主题列表页面
        parameter.putString("pforum", forumId);
        TradeRequest request = new TradeRequest(0, 2102);
        request.setParam(new RequestParam(12, parameter));
        MiddlewareProxy.sendRequestInfo((Request) request);
    }

    /**
     * Entries without a jumpUrl do nothing, and non-client URLs go straight to jumpHandler. For
     * client URLs the web id decides the route: frame URLs, 2602 and 2102 send their own request
     * and return. 2203 first resets the stored market settings and then, like any other id, goes
     * through the SDK list, the statistics report and the generic jump.
     */
    private void handleEntry(EntryListLabel e) {
        if (e != null && e.jumpUrl != null) {
            String url = e.jumpUrl;
            if (UrlJumpHandler.isClientUrl(url)) {
                String rsid = ClientHtmlJumper.getWebId(url);
                if (UrlJumpHandler.isFrameUrl(url)) {
                    TradeRequest request = new TradeRequest(0, 3474);
                    request.setParam(new RequestParam(12, rsid));
                    MiddlewareProxy.sendRequestInfo((Request) request);
                    return;
                }
                // The request depends on the account. A credit account gets request 2647 with
                // "xyyyb". A trade account gets the frame id chosen by the setting below.
                // Otherwise the initial TradeRequest(1, 2602) is sent as it is.
                if (TextUtils.equals(rsid, "2602")) {
                    TradeRequest request = new TradeRequest(1, 2602);
                    HgtStockInfo info = MiddlewareProxy.getUserConfig();
                    if (info != null && info.isCreditAccount()) {
                        request = new TradeRequest(0, 2647);
                        request.setParam(new RequestParam(0, "xyyyb"));
                    } else if (info != null && info.isTradeAccount()) {
                        int weituoAction;
                        // A stored value of exactly 10000 selects getTradeFrameId; any other
                        // value, including the default 0, selects getWeituoFrameId.
                        if (MiddlewareProxy.getSettingsStoreRef().getInt("hq_firstpage_weituo_to", 0) == 10000) {
                            weituoAction = ActionFactory.getTradeFrameId();
                        } else {
                            weituoAction = ActionFactory.getWeituoFrameId();
                        }
                        // When no current frame is recorded, lastPosition is reset and the request
                        // goes out bare; otherwise both frame ids travel in a ButtonData
                        // parameter.
                        if (WeiTuoActionbarFrame.curFrameid == 0) {
                            WeiTuoActionbarFrame.lastPosition = 0;
                            request = new TradeRequest(0, weituoAction);
                        } else {
                            request = new TradeRequest(0, weituoAction);
                            ButtonData data = new ButtonData("","");
                            data.setFrameIds(weituoAction, WeiTuoActionbarFrame.curFrameid);
                            request.setParam(new RequestParam(21, data));
                        }
                    }
                    //上报节点跳转
                    MiddlewareProxy.getStatisticsService().report("2790.1.1.1." + e.tjid + ".weituo", 1,
                            MiddlewareProxy.getCurrentPageId(), 100, 100);
                    MiddlewareProxy.sendRequestInfo((Request) request);
                    return;
                }
                if (TextUtils.equals(rsid, "2203")) {
                    initMarketSettings();
                }

                if (TextUtils.equals(rsid, "2102")) {
                    String forumId = ClientHtmlJumper.getForumId(url);
                    openForumPage(forumId);
                    return;
                }

                String[] sdkFilter = getResources().getStringArray(
                        R.array.firstpage_jiugongge_jump_sdk_filters);
                // Each configured id equal to rsid hands the URL to SdkManager; the loop has no
                // break, and processing continues below either way.
                for (String rsids : sdkFilter) {
                    if (rsids.equals(rsid)) {
                        SdkManager.getInstance().jumpToSdk(rsid, url);
                    }
                }
                //上报节点跳转
                MiddlewareProxy.getStatisticsService().report("2790.1.1.1." + e.tjid + "." + rsid, 1,
                        MiddlewareProxy.getCurrentPageId(), 100, 100);
            }
            // Reached for all non-client URLs and for client URLs that did not return above; the
            // context must be an Activity, or the cast throws.
            jumpHandler.handleJump(null, url, null, null, (Activity)getContext(), null, true, "" + e.title);
        }

    }

    /**
     * Redraws the pager and every page grid. Each page's adapter is the EntryListGridAdapter set in
     * setData.
     */
    private void refreshAdapters(){
        pagerAdapter.notifyDataSetChanged();
        if (pages != null) {
            for (int i = 0; i < pages.size(); ++i) {
                ((EntryListGridAdapter)pages.get(i).getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes fixed defaults to the "_sp_hexin_table" preferences: market id 0, the market name
     * below and sort order 0.
     */
    private void initMarketSettings(){
        SpUtil.putInt(getContext(), "_sp_hexin_table", "gg_market_id",
                0);
        SpUtil.putString(getContext(), "_sp_hexin_table", "market_name",
                "沪深A");
        SpUtil.putInt(getContext(), "_sp_hexin_table", "market_sort_order_id", 0);
    }

    @Override
    public void notifyThemeChanged() {
        refreshAdapters();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onClick(View v) {
        // Every view that uses this listener must carry an EntryViewHolder tag, or the cast fails;
        // the entry in the holder decides the jump.
        EntryViewHolder holder = (EntryViewHolder)v.getTag();
        EntryListLabel entry = holder.entry;
        if (entry != null) {
            handleEntry(entry);
        }
    }

    /**
     * These static accessors let code outside this class read its private state without widening
     * its visibility.
     */
    public static ViewPager getViewPager(EntryListQs owner) {
        return owner.viewPager;
    }

    public static PageIndex getPageIndex(EntryListQs owner) {
        return owner.pageIndex;
    }

    public static ArrayList<GridView> getPages(EntryListQs owner) {
        return owner.pages;
    }

    public static ViewGroup.LayoutParams getPageLayoutParams(EntryListQs owner) {
        return owner.pageLayoutParams;
    }

    public static AbsListView.LayoutParams getGridItemLayoutParams(EntryListQs owner) {
        return owner.gridItemLayoutParams;
    }

    public static LayoutInflater getInflater(EntryListQs owner) {
        return owner.inflater;
    }

    public static boolean isHideEntryList(EntryListQs owner) {
        return owner.hideEntryList;
    }

    /**
     * 入口排序器
     */
    private Comparator<EntryListLabel> entryComparator = new EntryComparator(this);
}
