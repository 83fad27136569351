/*
 * Displays a news-list block with a title bar. Items come from a JSON array cached as a file under
 * the app cache directory, with a bundled asset as fallback. refreshData fetches entity.url,
 * rewrites that cache and parses the result. Parsed lists go to the listener. setData collapses
 * the block to zero height unless it receives at least five items; otherwise it sorts them with
 * SortOrderComparator and hands them to NewsAdapter. Clicks on the title bar or on an item report
 * a statistic and send a TradeRequest through MiddlewareProxy. setEnity and theme changes restyle
 * the views and post a ZixunImageLoadTask.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.optimize.NodeDataListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.SortOrderComparator;
import com.evtanix.optimize.ZixunImageLoadTask;
import com.evtanix.optimize.NewsAdapter;
import com.evtanix.optimize.NewsItem;
import com.evtanix.optimize.TradeTabs;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TextUtil;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资参考html5资讯板块。
 */
public class TZCKZixunNodeQs extends AbsFirstpageNodeQs implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Prefix joined with entity.id to build the statistics key reported on every click.
     */
    private static final String FULL_TAG = "2790.1.4.1.";
    /**
     * Set only when TradeTabs.isQsid91() is true at inflation. Later restyling checks it so the
     * tab-styled title color is not overwritten.
     */
    private boolean isCustomTitle;
    private TextView titleView = null;
    private RelativeLayout titleBar = null;
    private ListView contentList = null;
    private LayoutInflater inflater = null;
    private NewsAdapter adapter = null;
    private LinearLayout containerLayout = null;
    private View dividerView = null;
    private ArrayList<NewsItem> newsItems = null;
    private ImageView iconView = null;
    private String moreUrl = null;
    private LinearLayout moreLayout =null;
    private Comparator<NewsItem> itemComparator = new SortOrderComparator(this);

    public TZCKZixunNodeQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        titleView = (TextView) findViewById(R.id.title);
        contentList = (ListView) findViewById(R.id.content_list);
        adapter = new NewsAdapter(this);
        contentList.setAdapter(adapter);
        contentList.setOnItemClickListener(this);
        iconView = (ImageView) findViewById(R.id.icon);
        containerLayout = (LinearLayout) findViewById(R.id.firstpage_tzck_layout);
        dividerView = findViewById(R.id.divider);

        contentList.setDividerHeight(1);
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.firstpage_node_bg));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        int marginSide = getResources().getDimensionPixelOffset(R.dimen.firstpage_node_else_margin_side);
        // In simple style the container gets a flat color, a top margin and padded title bar.
        // Otherwise it gets a drawable background and margins on all four sides.
        if (isSimpleStyle) {
            containerLayout.setBackgroundColor(
                    ThemeUtils.getColor(getContext(), R.color.firstpage_node_color));
            params.topMargin = marginSide;
            titleBar.setPadding(marginSide, 0, marginSide, 0);
        } else {
            int margin = getResources().getDimensionPixelOffset(R.dimen.firstpage_node_else_margin_top);
            containerLayout.setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.firstpage_node_bg_img));
            params.topMargin = margin;
            params.bottomMargin = margin;
            params.leftMargin = marginSide;
            params.rightMargin = marginSide;
        }
        // Applied after either branch, so noSideMargin always wins: the side margins become zero
        // and the background is the flat color.
        if (noSideMargin) {
            containerLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.firstpage_node_color));
            params.leftMargin = 0;
            params.rightMargin = 0;
        }

        contentList.setDivider(new ColorDrawable(ThemeUtils.getColor(getContext(), R.color.list_divide_color)));
        // setDivider takes the drawable's intrinsic height, which a ColorDrawable does not have,
        // so the 1-pixel height is set again after it.
        contentList.setDividerHeight(1);
        dividerView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        if (TradeTabs.isQsid91()) {
            isCustomTitle = true;// 说明已经定制了标题颜色
            TradeTabs.styleTab(getContext(), titleView, 1);
        } else {
            titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        }
        moreLayout = (LinearLayout) findViewById(R.id.titlemorelayout);
    }

    /**
     * Reapplies theme colors with the same style rules as onFinishInflate. The title bar gets its
     * pressed-style background only when the current entity has a valid link.
     */
    public void changeBackground() {
        if (entity != null) {
            if (isValidUrl(entity.linkUrl)) {
                titleBar.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.firstpage_listview_bg));
            }
        }
        contentList.setDivider(new ColorDrawable(
                ThemeUtils.getColor(getContext(), R.color.list_divide_color)));
        contentList.setDividerHeight(1);
        if (isSimpleStyle || noSideMargin) {
            containerLayout.setBackgroundColor(
                    ThemeUtils.getColor(getContext(), R.color.firstpage_node_color));
        } else {
            containerLayout.setBackgroundResource(
                    ThemeUtils.getDrawableRes(getContext(), R.drawable.firstpage_node_bg_img));
        }
        dividerView.setBackgroundColor(
                ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        if (!isCustomTitle) {//如果不是定制的标题颜色，则用默认
            titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        }
        adapter.notifyDataSetChanged();
        scheduleRefresh();
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Absent keys leave the item's fields unassigned, and "position" falls back to 0 through
     * optInt. A JSONException yields null, which setData treats as non-list data and collapses the
     * block.
     */
    private ArrayList<NewsItem> parseNewsItems(String jsonStr) {
        ArrayList<NewsItem> items = null;
        if (jsonStr == null || "".equals(jsonStr)) {
            return null;
        }
        items = new ArrayList<NewsItem>();
        try {
            JSONArray all = new JSONArray(jsonStr);
            for (int i = 0; i < all.length(); ++i) {
                NewsItem item = new NewsItem(this);
                JSONObject obj = all.getJSONObject(i);
                if (obj.has("title")) {
                    item.title = obj.getString("title");
                }
                if (obj.has("newsurl")) {
                    item.url = obj.getString("newsurl");
                }
                if (obj.has("position")) {
                    item.position = obj.optInt("position");
                }
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            items = null;
        }
        return items;
    }

    /**
     * 加载本地数据、显示信息列表
     */
    @Override
    protected void loadData(NodeEntity entity, NodeDataListener listener) {
        if (entity != null) {
            File cacheDir = getContext().getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Cache path is cacheDir/firstpage/ followed by getCacheFileName("tzck.txt");
            // refreshData writes to the same path.
            String ls_result = TextUtil.readFile(new File(cacheDir.getAbsolutePath()
                    + File.separator + "firstpage" + File.separator + getCacheFileName("tzck.txt")));
            if (ls_result == null || "".equals(ls_result)) {
                // An empty or missing cache falls back to the asset at the same relative path.
                ls_result = TextUtil.readAsset(getContext().getAssets(), "firstpage"
                        + File.separator + getCacheFileName("tzck.txt"));
            }
            // If neither source has text, the listener is not called and the list keeps its
            // current state.
            if (ls_result == null || "".equals(ls_result)) {
                return;
            }
            ArrayList<NewsItem> result = parseNewsItems(ls_result);
            // The result can be null after a parse error. The listener must be non-null here,
            // because it is not checked.
            listener.notifyNodeDataArrive(result);
        }
    }

    /**
     * 请求网络数据，写入本地缓存后刷新信息列表
     */
    @Override
    protected void refreshData(NodeEntity entity, NodeDataListener listener) {
        if (entity == null || entity.url == null) {
            return;
        }
        // An empty or failed response returns early, leaving the existing cache file untouched.
        String ls_result = TextUtil.requestUrl(entity.url);
        if (ls_result == null || "".equals(ls_result)) {
            return;
        }
        File cacheDir = getContext().getCacheDir();
        File tzckFile = new File(cacheDir.getAbsolutePath() + File.separator
                + "firstpage" + File.separator + getCacheFileName("tzck.txt"));
        // The raw response is written before parsing, so the next loadData reads it even if it
        // does not parse.
        TextUtil.writeFile(tzckFile, ls_result);
        ArrayList<NewsItem> result = parseNewsItems(ls_result);
        listener.notifyNodeDataArrive(result);
    }

    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        // A null entity is allowed: the title becomes empty and the title bar is made
        // non-clickable.
        titleView.setText(entity == null ? "" : entity.title);
        if (!isCustomTitle) {//如果不是定制的标题颜色，则用默认
            titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        }
        String url = entity == null ? null : entity.linkUrl;
        // With a valid link, the URL is stored in the title bar's tag and read back in onClick.
        // Without one, the tag and click listener are cleared so onClick never runs for the title
        // bar.
        if (entity != null && isValidUrl(url)) {
            titleBar.setTag(url);
            titleBar.setOnClickListener(this);
            titleBar.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.firstpage_listview_bg));
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            titleBar.setTag(null);
            titleBar.setOnClickListener(null);
            titleBar.setBackgroundResource(0);
            moreLayout.setVisibility(View.INVISIBLE);
        }
        // The entity's iconUrl is kept as moreUrl, read by helpers through getMoreUrl.
        moreUrl = entity == null ? null : entity.iconUrl;
        scheduleRefresh();
    }

    public static String getMoreUrl(TZCKZixunNodeQs node) {
        return node.moreUrl;
    }

    public static ImageView getIconView(TZCKZixunNodeQs node) {
        return node.iconView;
    }

    public static LayoutInflater getInflater(TZCKZixunNodeQs node) {
        return node.inflater;
    }

    public static void requestRefresh(TZCKZixunNodeQs node) {
        node.scheduleRefresh();
    }

    private void scheduleRefresh() {
        post(new ZixunImageLoadTask(this));
    }

    /**
     * 资讯列表无数据或数据异常刷新并隐藏
     * 列表有数据，刷新数据
     */
    @Override
    protected void setData(Object data) {
        if (!(data instanceof ArrayList)) {
            setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0));
        } else {
            newsItems = (ArrayList<NewsItem>) data;
            // Fewer than five items collapse the block. For example, 4 items give height 0, while
            // 5 items show the sorted list. The adapter is not updated in the collapsed case.
            if (newsItems.size() < 5) {//列表为空或者小于5条
                setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 0));
            } else {
                setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Sorts the received list in place, so the list object passed in is reordered too.
                Collections.sort(newsItems, itemComparator);
                adapter.setItems(newsItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (entity != null) {
            MiddlewareProxy.getStatisticsService().report(FULL_TAG + entity.id, 1,
                    MiddlewareProxy.getCurrentPageId(), 100, 100);
            Request request;
            // 标题栏的链接地址保存在tag中
            if (v == titleBar && TradeTabs.isQsid91()) {
                request = new TradeRequest(1, 1564);
            } else {
                request = new TradeRequest(1, 2805);
                request.setParam(new RequestParam(19, CommonBrowserLayout.createCommonBrowserEnity(entity.title, v.getTag().toString())));
            }
            MiddlewareProxy.sendRequestInfo(request);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        if (entity != null) {
            MiddlewareProxy.getStatisticsService().report(FULL_TAG + entity.id, 1,
                    MiddlewareProxy.getCurrentPageId(), 100, 100);
            // Item clicks pass only the item's URL, with a null title, to the browser entity.
            NewsItem item = (NewsItem) adapterView.getItemAtPosition(position);
            TradeRequest tr = new TradeRequest(1, 2805);
            tr.setParam(new RequestParam(19, CommonBrowserLayout.createCommonBrowserEnity(null, item.url)));
            MiddlewareProxy.sendRequestInfo(tr);
        }
    }

    @Override
    public void notifyThemeChanged() {
        // Theme changes rerun changeBackground, which also refreshes the adapter and posts the
        // image task.
        changeBackground();
    }
}
