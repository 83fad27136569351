/*
 * Shows forum posts in a list and cycles through them in groups. onNodeDataArrive parses the
 * fetched text. On failure it retries after 30 s. On success it restarts at the first page, hands
 * the data to the adapter, posts the refresh and image tasks, and arms the switch timer. When the
 * fade-out ends, onAnimationEnd posts a refresh and re-arms the timer, so the cycle repeats while
 * in the foreground. Static accessors expose the fields to code outside the class.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.optimize.BitmapDownloadListener;
import com.evtanix.optimize.LgtAdapter;
import com.evtanix.optimize.LgtAnimationHandler;
import com.evtanix.optimize.LgtBitmapLoadTask;
import com.evtanix.optimize.LgtListData;
import com.evtanix.optimize.LgtReRequestTask;
import com.evtanix.optimize.LgtRefreshTask;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.concurrent.TimeUnit;

/**
 * 旧版首页的论坛节点：每次显示三条帖子，在前台时每 5 秒淡出换到下一组三条。取不到内容时 30 秒后重取。
 */
public class LGTNode extends AbsFirstpageNode implements Animation.AnimationListener, BitmapDownloadListener
{
    /**
     * Delay in milliseconds before handler message 0 is sent.
     */
    private static final int SWITCH_DELAY = 5000;
    private LayoutInflater inflater;
    private ListView contentView;
    private ImageView imageView;
    private LgtAdapter adapter;
    private LgtListData lgtData;
    /**
     * Starts at 1 and is reset to 1 whenever new data arrives. Otherwise it changes only through
     * the static setters.
     */
    private int pageIndex = 1;
    /**
     * A 300 ms fade-out. The matching fade-in is built fresh in setAnnmationIn.
     */
    private final Animation switchAnimation = new AlphaAnimation(1f, 0f);
    private final LgtAnimationHandler handler = new LgtAnimationHandler(this);
    /**
     * This node's own flag, which only scheduleSwitch reads.
     */
    private boolean foreground;

    public LGTNode(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        switchAnimation.setDuration(300);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        contentView = (ListView) findViewById(R.id.node_list);
        imageView = (ImageView) findViewById(R.id.node_image);
        adapter = new LgtAdapter(this);
        contentView.setAdapter(adapter);
        // The node stays hidden until data with at least three items arrives.
        setVisibility(View.GONE);
    }

    public static LgtAdapter getAdapter(LGTNode node)
    {
        return node.adapter;
    }

    public static LayoutInflater getInflater(LGTNode node)
    {
        return node.inflater;
    }

    public static ListView getContentView(LGTNode node)
    {
        return node.contentView;
    }

    public static LgtListData getLgtData(LGTNode node)
    {
        return node.lgtData;
    }

    public static int getPageIndex(LGTNode node)
    {
        return node.pageIndex;
    }

    public static void setPageIndex(LGTNode node, int index)
    {
        node.pageIndex = index;
    }

    public static void increasePageIndex(LGTNode node)
    {
        node.pageIndex++;
    }

    public static Animation getSwitchAnimation(LGTNode node)
    {
        return node.switchAnimation;
    }

    public static String getImageUrl(LGTNode node)
    {
        return node.nodeData == null ? null : node.nodeData.iconUrl;
    }

    public static ImageView getImageView(LGTNode node)
    {
        return node.imageView;
    }

    public static void onImageDownloaded(LGTNode node)
    {
        node.post(new LgtBitmapLoadTask(node));
    }

    @Override
    protected void onNodeDataArrive(String data)
    {
        LgtListData parsed = LgtListData.parse(data);
        if (parsed == null)
        {
            // A null parse (including the null text from a failed fetch) schedules a re-request 30
            // s later. Earlier lgtData stays on screen.
            TaskExecutor.getScheduler().schedule(new LgtReRequestTask(this), 30, TimeUnit.SECONDS);
            return;
        }
        lgtData = parsed;
        pageIndex = 1;
        adapter.setData(lgtData);
        post(new LgtRefreshTask(this));
        post(new LgtBitmapLoadTask(this));
        // With fewer than three items the node is hidden, but the switch timer is still armed
        // below.
        setVisibility(lgtData.getItems().size() < 3 ? View.GONE : View.VISIBLE);
        scheduleSwitch();
    }

    private void scheduleSwitch()
    {
        // Any pending message is cleared first, so repeated calls from the data, lifecycle and
        // animation paths leave at most one switch pending.
        handler.removeMessages(0);
        if (foreground)
        {
            handler.sendEmptyMessageDelayed(0, SWITCH_DELAY);
        }
    }

    /** 新的一组帖子淡入。 */
    public void setAnnmationIn()
    {
        AlphaAnimation in = new AlphaAnimation(0f, 1f);
        in.setDuration(300);
        contentView.startAnimation(in);
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // After a fade-out the list is redrawn, and the next switch is armed.
        post(new LgtRefreshTask(this));
        scheduleSwitch();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    /** 头像下载到后重画帖子。 */
    @Override
    public void onBitmapDownloadComplete()
    {
        post(new LgtRefreshTask(this));
    }

    @Override
    public void onForeground()
    {
        foreground = true;
        scheduleSwitch();
    }

    @Override
    public void onBackground()
    {
        foreground = false;
        // This cancels only the pending switch. An animation already running still reaches
        // onAnimationEnd, which re-arms only while foreground.
        handler.removeMessages(0);
    }
}
