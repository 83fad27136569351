/*
 * Builds a first-page node that shows a titled grid of data-center entries parsed from a JSON
 * array held in the node entity. onFinishInflate looks up the views and styles the content area,
 * so it must run before setEnity, setData or setBackground. setEnity sizes the content area and
 * sets up the title text, link and icon. loadData parses entity.content with parseItems and passes
 * the list to the listener. setData takes that list, hides the node when it has fewer than two
 * items, and otherwise fills the grid adapter and requests uncached item icons.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.DataCenterItem;
import com.evtanix.optimize.DataCenterItemIconCallback;
import com.evtanix.optimize.DataCenterTitleIconCallback;
import com.evtanix.optimize.DataCenterRefreshRunnable;
import com.evtanix.optimize.DataCenterGridAdapter;
import com.evtanix.optimize.FirstpageResourceManager;
import com.evtanix.optimize.NodeDataListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.TradeTabs;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.ClientHtmlJumper;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公用样式 数据中心 数据中心二 节点模块
 *
 */
public class DataCenterNodeQS extends AbsFirstpageNodeQs implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /************************ {{ 初始化数据 ***************************/
    private DataCenterGridAdapter adapter = null; // GridView的适配器

    /**
     * Assigned in onFinishInflate; code outside the class reads it through getInflater.
     */
    private LayoutInflater inflater = null;
    private TextView titleView = null; // 节点头部的文本
    private ImageView iconView = null; // 节点头部的logo
    private LinearLayout titleMoreLayout = null; // 节点头部的文本 + 箭头
    private RelativeLayout titleBar = null;
    private View divider = null;
    private LinearLayout datacenterLayout = null; // 节点内容

    /**
     * Taken from the entity, or counted from the content array when the entity reports zero; a
     * value of exactly 2 switches the content area to a fixed shorter height.
     */
    private int itemCount = 0; // 节点内容的项数
    /**
     * URL of the title icon; loadTitleIcon fetches it only when isValidUrl accepts it.
     */
    private String imgUrl = null; // 节点标题图标的URL

    /**
     * The list last given to setData; onItemClick indexes it by grid position, so it has to be the
     * same list the adapter was given.
     */
    private ArrayList<DataCenterItem> items = null; // 节点内容
    /************************ ！！ 初始化数据 }} ***************************/

    public DataCenterNodeQS(Context context) {
        super(context);
    }

    public DataCenterNodeQS(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        titleMoreLayout = (LinearLayout) findViewById(R.id.titlemorelayout);
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        GridView gridView = (GridView) findViewById(R.id.datacenter_gridview);
        datacenterLayout = (LinearLayout) findViewById(R.id.firstpage_datacenter_layout);

        // 是否简化样式判断
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) datacenterLayout.getLayoutParams();
        // The side dimension sets the top margin in simple style. In full style the top dimension
        // sets both the top and bottom margins, and the side dimension sets left and right.
        int leftMargin = getResources().getDimensionPixelOffset(
                R.dimen.firstpage_node_else_margin_side);
        if (isSimpleStyle) {
            datacenterLayout.setBackgroundColor(ThemeUtils.getColor(getContext(),
                    R.color.firstpage_node_color));
            layoutParams.topMargin = leftMargin;
            findViewById(R.id.divider_bottom).setVisibility(View.VISIBLE);

        } else {
            int topMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.firstpage_node_else_margin_top);
            datacenterLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.firstpage_node_bg_img));

            layoutParams.topMargin = topMargin;
            layoutParams.bottomMargin = topMargin;
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = leftMargin;
        }

        // Applied after the style branch so it overrides the left and right margins that full
        // style sets.
        if(noSideMargin){
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        divider = findViewById(R.id.divider);
        // Grid clicks come back to onItemClick, which resolves the position against items rather
        // than the adapter.
        adapter = new DataCenterGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Called last because it reads divider and datacenterLayout, which are assigned above.
        setBackground();
    }

    /**
     * Reapplies the theme colours and drawables; the content-background branch repeats the one in
     * onFinishInflate so a later call follows the current theme.
     */
    public void setBackground() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.firstpage_node_bg));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));
        if (TradeTabs.isQsid91()) {
            TradeTabs.styleTab(getContext(), titleView, 0);
        } else {
            titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        }

        if(isSimpleStyle){
            datacenterLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.firstpage_node_color));
        }else{
            datacenterLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.firstpage_node_bg_img));
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty list, or a position at or past its size, does nothing; for example,
        // position 5 in a 4-item list is ignored.
        if (items != null && items.size() > 0 && position < items.size() && items.get(position) != null) {
            DataCenterItem data = items.get(position);
            if (data != null) {
                // 执行跳转
                ClientHtmlJumper.handleClientHtmlUrl(data.jumpUrl, data.title);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar gets this listener only in setEnity, and only once a valid link has been
        // stored in its tag.
        if (v.getId() == R.id.titlebar) {
            if (null != entity) {
                String tag = (String) v.getTag();
                // The literal text "null" is rejected just like an empty tag.
                if (!TextUtils.isEmpty(tag)&& !"null".equals(tag)) {
                    ClientHtmlJumper.handleClientHtmlUrl(tag, null == entity ? "" : entity.title);
                }
            }
        }
    }

    @Override
    public void setEnity(NodeEntity enity) {
        super.setEnity(enity);
        if (enity != null) {
            itemCount = enity.itemCount;
            // An itemCount of 0 is treated as unknown: the content is parsed as a JSON array and
            // its length is used, so "[{},{}]" gives 2, while content that fails to parse leaves
            // the count at 0.
            if (itemCount == 0) {
                try {
                    itemCount = new JSONArray(enity.content).length();
                } catch (Exception e) {
                    itemCount = 0;
                }
            }

            // Only exactly two items get the fixed two-item height; any other count keeps the
            // inflated height.
            if (2 == itemCount) {
                int height = getResources().getDimensionPixelOffset(R.dimen.first_node_datacentertwo_height);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) datacenterLayout.getLayoutParams();
                param.height = height;
                datacenterLayout.setLayoutParams(param);
            }

            titleView.setText(enity.title);
            imgUrl = enity.iconUrl;
            String moreUrl = enity.linkUrl;
            // Without a valid link, the title bar gets no tag, listener or pressed background, and
            // the more-arrow layout keeps its inflated visibility.
            if (isValidUrl(moreUrl)) {
                titleBar.setTag(moreUrl);
                titleBar.setOnClickListener(this);
                titleBar.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.firstpage_listview_bg));
                titleMoreLayout.setVisibility(View.VISIBLE);
            }
            // Runs after imgUrl is assigned, because loadTitleIcon reads that field.
            loadTitleIcon();
        }
    }

    @Override
    protected void loadData(NodeEntity entity, NodeDataListener lis) {
        // For empty content, a parse failure or an empty result, nothing is delivered to the
        // listener; a null listener is skipped as well.
        if (entity != null && !TextUtils.isEmpty(entity.content)) {
            ArrayList<DataCenterItem> list = parseItems(entity.content);
            if (list != null && list.size() != 0 && lis != null) {
                lis.notifyNodeDataArrive(list);
            }
        }
    }

    @Override
    protected void refreshData(NodeEntity entity, NodeDataListener lis) {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setData(Object data) {
        // Anything other than a list hides the node.
        if (!(data instanceof ArrayList)) {
            setVisibility(View.GONE);
        } else {
            items = (ArrayList<DataCenterItem>) data;
            // A list of zero or one item hides the node instead of showing a sparse grid.
            if (items.size() < 2) {
                setVisibility(View.GONE);
            } else {
                DataCenterGridAdapter.setItems(adapter, items);
                // Downloads start only when at least one icon is missing from the cache, and
                // preloadImage then skips each icon that is already cached.
                if(!allItemsCached()){
                    loadItemIcons();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests the icon of each non-null item. Unlike allItemsCached, this also passes empty URLs
     * on to preloadImage.
     */
    private void loadItemIcons(){
        if(items != null && items.size() > 0){
            DataCenterItem item;
            int count = items.size();
            for(int i = 0; i < count; i++){
                item = items.get(i);
                if(item != null){
                    preloadImage(item.iconUrl);
                }
            }
        }
    }

    private void preloadImage(String url){
        if(!isImageCached(url)){
            // A DataCenterItemIconCallback bound to this node goes with the request; the bitmap
            // returned here is not used.
            FirstpageResourceManager.getInstance().getBitmap(HexinApplication.getInstance(), url, new DataCenterItemIconCallback(this), true);
        }
    }

    private boolean isImageCached(String url){
        return FirstpageResourceManager.getInstance().isImageCached(HexinApplication.getInstance(), url);
    }

    /**
     * Returns true for a null or empty list, and also when every item with a non-empty icon URL is
     * cached; items without a URL never count as missing.
     */
    private boolean allItemsCached(){
        if(items != null && items.size() > 0){
            for(DataCenterItem item : items){
                if(item != null && !TextUtils.isEmpty(item.iconUrl)){
                    boolean cached = isImageCached(item.iconUrl);
                    if(!cached){
                        return false;
                    }
                }
            }
            return true;
        }
        return true;
    }


    /**
     * 报文解析 数据中心 + 数据中心二
     */
    public static ArrayList<DataCenterItem> parseItems(String jsonstr) {
        // Returns null for empty input or for any parse error, never a partial list; otherwise it
        // returns one item per array element, in order. A fallback key is read only when its
        // primary key is absent: {"imgurl":"a"} gives iconUrl "a", but
        // {"iconurl":"b","imgurl":"a"} gives "b".
        ArrayList<DataCenterItem> list = null;
        if (!TextUtils.isEmpty(jsonstr)) {
            ArrayList<DataCenterItem> parsed = new ArrayList<DataCenterItem>();
            try {
                JSONArray array = new JSONArray(jsonstr);
                JSONObject obj = new JSONObject();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    DataCenterItem data = new DataCenterItem();
                    obj = array.getJSONObject(i);
                    if (obj.has("title")) {
                        data.title = obj.optString("title");
                    }
                    if (obj.has("subtitle")) {
                        data.subTitle = obj.optString("subtitle");
                    } else if (obj.has("secondtitle")) {
                        data.subTitle = obj.optString("secondtitle");
                    }
                    if (obj.has("iconurl")) {
                        data.iconUrl = obj.optString("iconurl");
                    } else if (obj.has("imgurl")) {
                        data.iconUrl = obj.optString("imgurl");
                    }
                    if (obj.has("url")) {
                        data.jumpUrl = obj.optString("url");
                    } else if (obj.has("jumpurl")) {
                        data.jumpUrl = obj.optString("jumpurl");
                    }
                    if (obj.has("tjid")) {
                        data.tjid = obj.optString("tjid");
                    }
                    // Read without a has check, so every parsed item gets this field set.
                    data.webRsid = obj.optString("webrsid"); //with for rsid type jump
                    parsed.add(data);
                }
                // Assigned only after the whole array has parsed, so an exception on element 3
                // also discards elements 0 to 2.
                list = parsed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Only a non-null, non-recycled bitmap returned right away is themed and shown; otherwise the
     * icon view is left as it was.
     */
    private void loadTitleIcon() {
        if (isValidUrl(imgUrl)) {
            Bitmap bmp = FirstpageResourceManager.getInstance().getBitmap(HexinApplication.getInstance(),
                    imgUrl, new DataCenterTitleIconCallback(this), true);
            if (bmp != null && !bmp.isRecycled()) {
                Bitmap newIcon = ThemeUtils.getThemeBitmap(bmp);
                iconView.setImageBitmap(newIcon);
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * View.post queues the runnable on the UI thread, so it runs after the current work rather
     * than inside it.
     */
    private void postRefresh() {
        post(new DataCenterRefreshRunnable(this));
    }

    /**
     * These static accessors and forwarders let code outside this class reach private members
     * without widening their visibility.
     */
    public static LayoutInflater getInflater(DataCenterNodeQS node) {
        return node.inflater;
    }

    public static DataCenterGridAdapter getAdapter(DataCenterNodeQS node) {
        return node.adapter;
    }

    public static void forwardPostRefresh(DataCenterNodeQS node) {
        node.postRefresh();
    }

    public static void forwardLoadTitleIcon(DataCenterNodeQS node) {
        node.loadTitleIcon();
    }

    public static void forwardSetTitleTexts(DataCenterNodeQS node, TextView primary, TextView sub,
                                            String primaryText, String subText) {
        node.setTitleTexts(primary, sub, primaryText, subText);
    }

    /**
     * Empty or "null" primary text leaves both views untouched. With a real subtitle, the primary
     * view gets a fixed height and the subtitle is shown and styled; otherwise the primary view
     * fills its parent. Text sizes depend on isSimpleStyle.
     */
    private void setTitleTexts(TextView primary, TextView sub, String primaryText,
                               String subText) {
        if (TextUtils.isEmpty(primaryText) || "null".equals(primaryText)) {
            return;
        }
        float primaryTextSize = isSimpleStyle ? getResources().getDimensionPixelOffset(
                R.dimen.firstpage_node_title_textsize) : getResources().getDimensionPixelOffset(
                R.dimen.weituo_font_size_larger);
        int primaryTextColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        if (!TextUtils.isEmpty(subText) && !"null".equals(subText)) {
            int height = getResources().getDimensionPixelOffset(
                    R.dimen.first_node_datacentertextview_height);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) primary.getLayoutParams();
            param.height = height;
            primary.setLayoutParams(param);
            sub.setVisibility(View.VISIBLE);
            float subTextSize = isSimpleStyle ? getResources().getDimensionPixelOffset(
                    R.dimen.firstpage_node_datacenter_subtextsize) : getResources()
                    .getDimensionPixelOffset(R.dimen.weituo_font_size_medium);
            int cor = getResources().getColor(R.color.label_more_color);
            sub.setText(subText);
            // The sizes come from getDimensionPixelOffset, so the pixel unit is given explicitly
            // instead of the default scaled unit.
            sub.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
            sub.setTextColor(cor);
        } else {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) primary.getLayoutParams();
            param.height = LinearLayout.LayoutParams.MATCH_PARENT;
            primary.setLayoutParams(param);
        }
        primary.setText(primaryText);
        primary.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryTextSize);
        primary.setTextColor(primaryTextColor);
    }

}
