/*
 * Builds the home page's node views inside this layout from FirstpageNodeManager's node list,
 * sorted with PositionComparator, inflating one layout per node type from nodeLayouts. The ads
 * strip found in the inflated layout is kept apart: it is not rebuilt with the other nodes and
 * takes its settings from the node of type TID_ADS. Lifecycle calls are passed on to the ads strip
 * and to each node view. The first onForeground reloads every node from the network, refreshes the
 * ads strip and requests new node config; later calls only reread. When changed config arrives, a
 * RefreshFirstpageTask is posted with the current foreground flag.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.FirstpageNode;
import com.evtanix.optimize.FirstpageNodeManager;
import com.evtanix.optimize.NodeConfigListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.PositionComparator;
import com.evtanix.optimize.RefreshFirstpageTask;
import com.evtanix.optimize.RequestContentTask;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 首页的节点区：按首页配置（FirstpageNodeManager）中节点的位置依次建出各节点视图，运营广告条固定在最上面。
 * 配置先从缓存或 assets 读取，首次到前台时再从网络刷新；配置有更新时重建节点视图。
 */
public class FirstpageNodeCreatorQs extends LinearLayout implements PageLifecycle, NodeConfigListener
{
    /** 运营广告节点的类型，它不在节点列表里，而显示在固定的广告条上 */
    public static final int TID_ADS = 7;
    /** 节点类型到节点布局 */
    private static final SparseIntArray nodeLayouts = new SparseIntArray();

    static
    {
        // A type missing here makes SparseIntArray.get return 0, which createNodeViews treats as
        // unknown and skips; type 7 (TID_ADS) is therefore never built as a list node.
        nodeLayouts.put(1, R.layout.firstpage_node_entrylist_qs);
        nodeLayouts.put(2, R.layout.firstpage_node_notice_qs);
        nodeLayouts.put(3, R.layout.firstpage_node_service_center_qs);
        nodeLayouts.put(4, R.layout.firstpage_node_tzck_qs);
        nodeLayouts.put(5, R.layout.firstpage_node_datacenter_qs);
        nodeLayouts.put(6, R.layout.firstpage_node_fixed_ad_qs);
    }

    private final ArrayList<AbsFirstpageNodeQs> nodeViews = new ArrayList<AbsFirstpageNodeQs>();
    private AdsYunYingQsAd adsNode;
    /**
     * Passed to RefreshFirstpageTask when new config arrives.
     */
    private boolean foreground;
    /**
     * Set by the first onForeground, so the network reload, ads refresh and config request run
     * once per instance.
     */
    private boolean requested;

    public FirstpageNodeCreatorQs(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        adsNode = (AdsYunYingQsAd) findViewById(R.id.ads_yunying);
    }

    public static void clearNodeViews(FirstpageNodeCreatorQs creator)
    {
        for (AbsFirstpageNodeQs node : creator.nodeViews)
        {
            // Each node is told of its removal before it leaves the layout.
            node.onRemove();
            creator.removeView(node);
        }
        // Cleared after the loop, because removing from the list inside the for-each would throw
        // ConcurrentModificationException.
        creator.nodeViews.clear();
    }

    /** 为配置中的每个节点按位置建出视图，类型未知的节点略过。 */
    @SuppressWarnings("unchecked")
    public static void createNodeViews(FirstpageNodeCreatorQs creator)
    {
        // Sorting a copy leaves the manager's own list in its order.
        ArrayList<FirstpageNode> nodes = new ArrayList<FirstpageNode>(FirstpageNodeManager.getInstance().getNodes());
        Collections.sort(nodes, new PositionComparator(creator));
        LayoutInflater inflater = LayoutInflater.from(creator.getContext());
        for (FirstpageNode node : nodes)
        {
            int layout = nodeLayouts.get(node.tid);
            if (layout == 0)
            {
                continue;
            }
            // Passing creator as parent with attachToRoot false gives the view this layout's
            // params; addView then attaches it.
            AbsFirstpageNodeQs view = (AbsFirstpageNodeQs) inflater.inflate(layout, creator, false);
            // The entity is set before onPageFinishInflate so the node can use it from the start.
            view.setEnity(new NodeEntity(node));
            creator.addView(view);
            creator.nodeViews.add(view);
            view.onPageFinishInflate();
        }
    }

    /** 在后台线程为每个节点取内容，reload 时也从网络刷新。 */
    public static void refreshNodeViews(FirstpageNodeCreatorQs creator, boolean reload)
    {
        for (AbsFirstpageNodeQs node : creator.nodeViews)
        {
            // One background task per node; reload also fetches from the network.
            TaskExecutor.getInstance().execute(new RequestContentTask(creator, node, reload));
        }
    }

    /** 不随节点重建的节点：最上面的运营广告条。 */
    public static AbsFirstpageNodeQs getLifecycleNode(FirstpageNodeCreatorQs creator)
    {
        return creator.adsNode;
    }

    /** 把配置中的运营广告节点交给广告条并刷新它；没有这个节点时广告条隐藏。 */
    public void refreshAdQs()
    {
        if (adsNode == null)
        {
            return;
        }
        FirstpageNode adsConfig = null;
        for (FirstpageNode node : FirstpageNodeManager.getInstance().getNodes())
        {
            // When several nodes have this type, the last one in the list is used.
            if (node.tid == TID_ADS)
            {
                adsConfig = node;
            }
        }
        if (adsConfig == null)
        {
            adsNode.setVisibility(View.GONE);
            return;
        }
        adsNode.setEnity(new NodeEntity(adsConfig));
        // The ads strip is always refetched from the network here.
        TaskExecutor.getInstance().execute(new RequestContentTask(this, adsNode, true));
    }

    @Override
    public void notifyNodeConfigDataArrive(boolean flag)
    {
        if (flag)
        {
            // post runs the rebuild on this view's UI thread.
            post(new RefreshFirstpageTask(this, foreground));
        }
    }

    @Override
    public void onPageFinishInflate()
    {
        // load must come before createNodeViews, which reads the manager's node list.
        FirstpageNodeManager.getInstance().load();
        createNodeViews(this);
    }

    @Override
    public void onForeground()
    {
        foreground = true;
        if (adsNode != null)
        {
            adsNode.onForeground();
        }
        for (AbsFirstpageNodeQs node : nodeViews)
        {
            node.onForeground();
        }
        // 首次到前台时从网络刷新节点内容和首页配置，之后只重读本地内容
        refreshNodeViews(this, !requested);
        if (!requested)
        {
            requested = true;
            refreshAdQs();
            FirstpageNodeManager.getInstance().requestNodes(this);
        }
    }

    @Override
    public void onBackground()
    {
        foreground = false;
        if (adsNode != null)
        {
            adsNode.onBackground();
        }
        for (AbsFirstpageNodeQs node : nodeViews)
        {
            node.onBackground();
        }
    }

    @Override
    public void onRemove()
    {
        // List nodes are removed; the ads strip stays in the layout and is only told of the
        // removal.
        clearNodeViews(this);
        if (adsNode != null)
        {
            adsNode.onRemove();
        }
    }

    @Override
    public void lock()
    {
    }

    @Override
    public void unlock()
    {
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param)
    {
    }
}
