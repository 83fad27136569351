/*
 * Builds and refreshes the old first page's node views. The first onForeground loads the node
 * config once. Every onForeground then runs a ForegroundSwitchTask inline and asks the config
 * manager for an update, which answers through notifyNodeConfigDataArrive. prepareForeground
 * rebuilds the views from the sorted nodes, autoLoadNodes queues one content task per view, and
 * getStateListener finds the forum node. The static helpers take the creator as an argument and
 * reach its private fields.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtanix.optimize.FirstpageConfigManager;
import com.evtanix.optimize.FirstpageNode;
import com.evtanix.optimize.ForegroundSwitchTask;
import com.evtanix.optimize.NodeConfigListener;
import com.evtanix.optimize.NodeContentRequestTask;
import com.evtanix.optimize.NodePositionComparator;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 旧版首页的节点区：按旧版首页配置（FirstpageConfigManager）中节点的位置依次建出节点视图，
 * 到前台时重建并加载各节点的内容，配置有更新时再做一次。
 */
public class FirstpageNodeCreator extends LinearLayout implements NodeConfigListener
{
    /** 节点类型到节点布局 */
    private static final SparseIntArray nodeLayouts = new SparseIntArray();

    static
    {
        // Node types without an entry map to 0 and are skipped by prepareForeground. For example,
        // tid 4 maps to the tzck layout.
        nodeLayouts.put(4, R.layout.firstpage_node_tzck);
        nodeLayouts.put(8, R.layout.firstpage_node_lgt);
        nodeLayouts.put(9, R.layout.firstpage_node_vip);
    }

    private final ArrayList<AbsFirstpageNode> nodeViews = new ArrayList<AbsFirstpageNode>();
    private boolean foreground;
    private boolean loaded;

    public FirstpageNodeCreator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** 按配置中节点的位置重建节点视图。 */
    @SuppressWarnings("unchecked")
    public static void prepareForeground(FirstpageNodeCreator creator)
    {
        // Sorting a copy leaves the manager's own list order untouched.
        ArrayList<FirstpageNode> nodes = new ArrayList<FirstpageNode>(FirstpageConfigManager.getInstance().getNodes());
        Collections.sort(nodes, new NodePositionComparator(creator));
        // Children and nodeViews are cleared together, so nodeViews always matches the added node
        // views.
        creator.removeAllViews();
        creator.nodeViews.clear();
        LayoutInflater inflater = LayoutInflater.from(creator.getContext());
        for (FirstpageNode node : nodes)
        {
            int layout = nodeLayouts.get(node.tid);
            if (layout != 0)
            {
                // Each mapped layout's root must be an AbsFirstpageNode, or this cast throws
                // ClassCastException.
                AbsFirstpageNode view = (AbsFirstpageNode) inflater.inflate(layout, creator, false);
                view.setFirstpageNodeEnity(node);
                creator.addView(view);
                creator.nodeViews.add(view);
            }
        }
    }

    /** 随前后台启停的节点：轮换帖子的论坛节点，没有时为 null。 */
    public static AbsFirstpageNode getStateListener(FirstpageNodeCreator creator)
    {
        for (AbsFirstpageNode node : creator.nodeViews)
        {
            // Only the first LGTNode is returned.
            if (node instanceof LGTNode)
            {
                return node;
            }
        }
        return null;
    }

    /** 在后台线程逐个加载节点内容。 */
    public static void autoLoadNodes(FirstpageNodeCreator creator)
    {
        for (AbsFirstpageNode node : creator.nodeViews)
        {
            // Each node gets its own task on the shared executor, so the nodes may finish loading
            // in any order.
            TaskExecutor.getInstance().execute(new NodeContentRequestTask(creator, node, false));
        }
    }

    public static void setForeground(FirstpageNodeCreator creator, boolean foreground)
    {
        // notifyNodeConfigDataArrive reads this flag, and only this setter changes it.
        creator.foreground = foreground;
    }

    public void onForeground()
    {
        if (!loaded)
        {
            // The config is loaded once per creator, before the first switch task runs.
            FirstpageConfigManager.getInstance().loadNodes();
            loaded = true;
        }
        new ForegroundSwitchTask(this, true).run();
        FirstpageConfigManager.getInstance().requestConfig(this);
    }

    public void onBackground()
    {
        // The forum node's rotation is stopped before the switch task runs for background.
        AbsFirstpageNode listener = getStateListener(this);
        if (listener != null)
        {
            listener.onBackground();
        }
        new ForegroundSwitchTask(this, false).run();
    }

    @Override
    public void notifyNodeConfigDataArrive(boolean flag)
    {
        // An updated config is applied only while foreground. Posting runs the rebuild on the view
        // thread.
        if (flag && foreground)
        {
            post(new ForegroundSwitchTask(this, true));
        }
    }
}
