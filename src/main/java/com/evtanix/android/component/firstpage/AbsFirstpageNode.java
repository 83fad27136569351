/*
 * Base view for the old first page's nodes. It holds a node's config and fetches the node URL's
 * text on whichever thread calls requestContent. The result is posted to the view thread, where
 * hasData is set and the subclass's onNodeDataArrive shows it.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.FirstpageNode;
import com.evtanix.optimize.NodeDataListener;
import com.evtanix.optimize.TextUtil;

/**
 * 旧版首页节点的基类：FirstpageNodeCreator 交给它配置中的节点，在后台线程请求节点地址的内容，
 * 取到的文本回到界面线程后由 onNodeDataArrive 显示。
 */
public abstract class AbsFirstpageNode extends LinearLayout implements NodeDataListener
{
    protected FirstpageNode nodeData;
    /**
     * True once a non-null result has reached the view thread. setFirstpageNodeEnity resets it, so
     * a new node is fetched even without forceRefresh.
     */
    private boolean hasData;

    public AbsFirstpageNode(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setFirstpageNodeEnity(FirstpageNode node)
    {
        nodeData = node;
        hasData = false;
    }

    public FirstpageNode getFirstpageNodeEnity()
    {
        return nodeData;
    }

    /** 在后台线程取内容；已有内容时只在 forceRefresh 时再取。 */
    public void requestContent(boolean forceRefresh)
    {
        if (forceRefresh || !hasData)
        {
            requestNodeData(nodeData, this);
        }
    }

    /** GET 节点地址，把文本交给 listener；取不到时交给它 null。 */
    public void requestNodeData(Object entity, NodeDataListener listener)
    {
        FirstpageNode node = (FirstpageNode) entity;
        // With no node or no url the listener is never called. hasData then stays false, and the
        // next requestContent tries again.
        if (node != null && node.url != null)
        {
            listener.notifyNodeDataArrive(TextUtil.requestUrl(node.url));
        }
    }

    @Override
    public void notifyNodeDataArrive(final Object obj)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // A null result leaves hasData false, so the next non-forced request fetches
                // again.
                hasData = obj != null;
                onNodeDataArrive((String) obj);
            }
        });
    }

    /** 在界面线程显示取到的文本，取不到时为 null。 */
    protected abstract void onNodeDataArrive(String data);

    public void onForeground()
    {
    }

    public void onBackground()
    {
    }
}
