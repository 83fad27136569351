/*
 * Shows a row of fixed ads, one inflated item view per ad inside fixed_ad_layout, and opens an
 * ad's link on tap. parseAdItems turns a JSON array into FixedAdItem objects; AdsYunYingQsAd uses
 * it too, with a null owner. loadData delivers a non-empty list from the node's content, while
 * refreshData delivers any parsed list from the node's url. setData rebuilds the item views and
 * posts FixedAdImageLoader to place the images.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.FixedAdImageLoader;
import com.evtanix.optimize.FixedAdItem;
import com.evtanix.optimize.NodeDataListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.UrlJumpHandler;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 首页固定广告：一排广告图片，图片从网上取，点击打开广告的链接。广告列表来自节点自带的内容，
 * 再从节点地址刷新。
 */
public class FixedAdQs extends AbsFirstpageNodeQs implements View.OnClickListener
{
    private final ArrayList<FixedAdItem> adItems = new ArrayList<FixedAdItem>();
    private final ArrayList<View> adViews = new ArrayList<View>();
    private LinearLayout adLayout;
    private final UrlJumpHandler jumpHandler = new UrlJumpHandler();

    public FixedAdQs(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        adLayout = (LinearLayout) findViewById(R.id.fixed_ad_layout);
        // Hidden until setData receives at least one ad.
        setVisibility(View.GONE);
    }

    public static ArrayList<FixedAdItem> getAdItems(FixedAdQs ad)
    {
        return ad.adItems;
    }

    public static ArrayList<View> getAdViews(FixedAdQs ad)
    {
        return ad.adViews;
    }

    /** 在界面线程重新放上各广告已下载的图片。 */
    public static void refreshImages(FixedAdQs ad)
    {
        // post defers the loader to the UI thread, after setData has added the views.
        ad.post(new FixedAdImageLoader(ad));
    }

    /**
     * 广告列表 [{"title","imgurl","jumpurl"}]；内容为空或格式不对时为 null。owner 为 null 的广告不属于固定广告节点。
     */
    public static ArrayList<FixedAdItem> parseAdItems(FixedAdQs owner, String json)
    {
        if (TextUtils.isEmpty(json))
        {
            // TextUtils.isEmpty covers both null and "".
            return null;
        }
        ArrayList<FixedAdItem> items = new ArrayList<FixedAdItem>();
        try
        {
            // If the text is not a JSON array, or an element is not an object, the whole list
            // becomes null rather than partial.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject obj = array.getJSONObject(i);
                FixedAdItem item = new FixedAdItem(owner, null);
                // Missing keys become "" through optString, e.g. [{"title":"a"}] gives one item
                // titled "a" with an empty image url and an empty jump url.
                item.title = obj.optString("title");
                item.imageUrl = obj.optString("imgurl");
                item.jumpUrl = obj.optString("jumpurl");
                items.add(item);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return items;
    }

    @Override
    protected void loadData(NodeEntity entity, NodeDataListener listener)
    {
        ArrayList<FixedAdItem> items = entity == null ? null : parseAdItems(this, entity.content);
        if (items != null && items.size() > 0)
        {
            listener.notifyNodeDataArrive(items);
        }
    }

    @Override
    protected void refreshData(NodeEntity entity, NodeDataListener listener)
    {
        if (entity == null || !isValidUrl(entity.url))
        {
            return;
        }
        // A reply of [] delivers an empty list, which clears and hides the row; an empty or
        // malformed reply gives null and keeps the current ads.
        ArrayList<FixedAdItem> items = parseAdItems(this, TextUtil.requestUrl(entity.url));
        if (items != null)
        {
            listener.notifyNodeDataArrive(items);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setData(Object data)
    {
        adItems.clear();
        adViews.clear();
        // Clearing the layout together with the lists keeps its children in step with adViews.
        adLayout.removeAllViews();
        if (data instanceof ArrayList)
        {
            adItems.addAll((ArrayList<FixedAdItem>) data);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adItems.size(); i++)
        {
            View view = inflater.inflate(R.layout.firstpage_node_fixed_ad_item, adLayout, false);
            // The item rides on its view as the tag, so onClick can find its jump url and title.
            view.setTag(adItems.get(i));
            view.setOnClickListener(this);
            adLayout.addView(view);
            adViews.add(view);
        }
        setVisibility(adItems.isEmpty() ? View.GONE : View.VISIBLE);
        refreshImages(this);
    }

    @Override
    public void onClick(View v)
    {
        FixedAdItem item = (FixedAdItem) v.getTag();
        jumpHandler.handleJump(null, item.jumpUrl, null, null, (Activity) getContext(), null, true, item.title);
    }
}
