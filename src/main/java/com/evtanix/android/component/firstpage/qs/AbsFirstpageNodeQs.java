/*
 * Two style flags are read from settings once, at construction. requestContent captures the entity
 * before loading, so loadData and refreshData see the same node even if setEnity runs meanwhile.
 * Both may deliver results, so setData can be called more than once per request. Helpers build
 * per-node cache file names and check link URLs.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NodeDataListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.QsCallbackTask;
import com.evtanix.optimize.SettingsStore;

/**
 * 首页节点的基类。FirstpageNodeCreatorQs 为每个配置节点建一个子类视图，用 setEnity 交给它节点数据，
 * 再在后台线程调用 requestContent：loadData 读取本地或节点自带的内容，reload 时 refreshData 再从网络取新内容。
 * 两者把结果交给 notifyNodeDataArrive，结果回到界面线程后由 setData 显示。
 */
public abstract class AbsFirstpageNodeQs extends LinearLayout implements NodeDataListener, ComponentContainer
{
    /** 节点的配置数据 */
    protected NodeEntity entity;
    /** 简化样式：节点用底色块而不是卡片背景图，只留顶部间距 */
    protected boolean isSimpleStyle;
    /** 节点内容不留左右边距 */
    protected boolean noSideMargin;

    public AbsFirstpageNodeQs(Context context)
    {
        super(context);
        readStyle();
    }

    public AbsFirstpageNodeQs(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readStyle();
    }

    private void readStyle()
    {
        SettingsStore settings = MiddlewareProxy.getSettingsStoreRef();
        if (settings != null)
        {
            // A flag is on only when the stored int equals 10000. Any other value, or a missing
            // store, leaves it false. New settings apply only to views created afterwards.
            isSimpleStyle = settings.getInt("firstpage_node_simple_style", 0) == 10000;
            noSideMargin = settings.getInt("firstpage_node_no_side_margin", 0) == 10000;
        }
    }

    public void setEnity(NodeEntity entity)
    {
        this.entity = entity;
    }

    public NodeEntity getEnity()
    {
        return entity;
    }

    /**
     * 在后台线程取节点内容：先读本地内容，reload 时再从网络刷新。
     */
    public void requestContent(boolean reload)
    {
        // This snapshot keeps the node fixed for both steps if setEnity is called on another
        // thread.
        NodeEntity current = entity;
        loadData(current, this);
        if (reload)
        {
            // The network result goes to the same listener as the local one, so it may replace
            // what loadData showed.
            refreshData(current, this);
        }
    }

    @Override
    public void notifyNodeDataArrive(Object obj)
    {
        // Posting moves the display work onto the view thread, whatever thread delivered the
        // result.
        post(new QsCallbackTask(this, obj));
    }

    /** 在界面线程显示取到的内容。 */
    public void handleNodeData(Object data)
    {
        setData(data);
    }

    /** 读取本地或节点自带的内容，交给 listener。 */
    protected abstract void loadData(NodeEntity entity, NodeDataListener listener);

    /** 从网络刷新内容，交给 listener。 */
    protected abstract void refreshData(NodeEntity entity, NodeDataListener listener);

    /** 显示内容，在界面线程调用。 */
    protected abstract void setData(Object data);

    /**
     * 按节点区分的缓存文件名：节点有统计 id 时以它为前缀，"tzck.txt" 成为 "7_tzck.txt"。
     */
    protected String getCacheFileName(String name)
    {
        if (entity == null || TextUtils.isEmpty(entity.id))
        {
            // Without an id, every node shares the plain name.
            return name;
        }
        return entity.id + "_" + name;
    }

    /** 非空、不是文本 "null"，并且是 http(s) 地址或 client.html 跳转链接。 */
    public boolean isValidUrl(String url)
    {
        if (TextUtils.isEmpty(url) || "null".equals(url))
        {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://") || url.contains("client.html");
    }

    public void onPageFinishInflate()
    {
    }

    public void onForeground()
    {
    }

    public void onBackground()
    {
    }

    public void onRemove()
    {
    }

    @Override
    public void notifyThemeChanged()
    {
    }
}
