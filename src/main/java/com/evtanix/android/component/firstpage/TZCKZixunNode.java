/*
 * Shows investment-reference headlines over a downloaded background image. onNodeDataArrive parses
 * the fetched JSON array into items. With fewer than four it hides the node. Otherwise it sorts
 * the items with TzckTimeComparator, hands them to the adapter, shows the node and posts the image
 * load. A click sends a 2805 request carrying the clicked view's tag as the article URL.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.TzckAdapter;
import com.evtanix.optimize.TzckImageLoadTask;
import com.evtanix.optimize.TzckItem;
import com.evtanix.optimize.TzckTimeComparator;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 旧版首页的投资参考资讯：背景图片上四行标题，按时间排列，需要至少四条。点击标题在浏览页（2805）打开文章。
 */
public class TZCKZixunNode extends AbsFirstpageNode implements View.OnClickListener
{
    private LayoutInflater inflater;
    private ImageView imageView;
    private TzckAdapter adapter;

    public TZCKZixunNode(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        imageView = (ImageView) findViewById(R.id.node_image);
        adapter = new TzckAdapter(this);
        ((ListView) findViewById(R.id.node_list)).setAdapter(adapter);
        // The node stays hidden until a reply with four or more items arrives.
        setVisibility(View.GONE);
    }

    public static LayoutInflater getInflater(TZCKZixunNode node)
    {
        return node.inflater;
    }

    public static String getImageUrl(TZCKZixunNode node)
    {
        return node.nodeData == null ? null : node.nodeData.iconUrl;
    }

    public static ImageView getImageView(TZCKZixunNode node)
    {
        return node.imageView;
    }

    public static void onImageDownloaded(TZCKZixunNode node)
    {
        node.post(new TzckImageLoadTask(node));
    }

    /** 资讯 [{"title","url","time"}]，少于四条时隐藏。 */
    @SuppressWarnings("unchecked")
    @Override
    protected void onNodeDataArrive(String data)
    {
        ArrayList<TzckItem> items = new ArrayList<TzckItem>();
        try
        {
            // A failed fetch (null) is parsed as an empty array, which hides the node.
            JSONArray array = new JSONArray(data == null ? "[]" : data);
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject obj = array.getJSONObject(i);
                TzckItem item = new TzckItem(this);
                // optString gives "" and optInt gives 0 for missing keys, so entries with missing
                // fields are still counted toward the four.
                item.title = obj.optString("title");
                item.url = obj.optString("url");
                item.time = obj.optInt("time");
                items.add(item);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // One malformed element drops the whole list, so a partial list is never shown.
            items.clear();
        }
        // When hidden, the adapter keeps its previous items.
        if (items.size() < 4)
        {
            setVisibility(View.GONE);
            return;
        }
        Collections.sort(items, new TzckTimeComparator(this));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        setVisibility(View.VISIBLE);
        post(new TzckImageLoadTask(this));
    }

    @Override
    public void onClick(View v)
    {
        TradeRequest request = new TradeRequest(1, 2805);
        // The tag must be a String (or null), or the cast throws ClassCastException. The first
        // argument to the browser entity is null.
        request.setParam(new RequestParam(19, CommonBrowserLayout.createCommonBrowserEnity(null, (String) v.getTag())));
        MiddlewareProxy.sendRequestInfo(request);
    }
}
