/*
 * Shows a paged strip of ad images with a page indicator drawn over its lower part. Ad lists come
 * either from the node's own content (loadData) or from a request to the node's url (refreshData).
 * Both are parsed by FixedAdQs.parseAdItems and handed to the listener. setData then rebuilds one
 * ImageView per item, returns to the first page and fills in the images. The auto-scroll task is
 * posted on the view pager with a 4000 ms delay, only while in the foreground and with more than
 * one ad; onBackground and onRemove cancel it. The static accessors let the adapter, page listener
 * and scroll task read the lists and share currentIndex with this view.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.view.PageIndex;
import com.evtanix.optimize.AdsAutoScrollTask;
import com.evtanix.optimize.AdsPageChangeListener;
import com.evtanix.optimize.AdsPagerAdapter;
import com.evtanix.optimize.BitmapDownloadListener;
import com.evtanix.optimize.FirstpageResourceManager;
import com.evtanix.optimize.FixedAdItem;
import com.evtanix.optimize.NodeDataListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.UrlJumpHandler;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 首页顶部的运营广告条：广告图片一页一张，在前台时每 4 秒翻到下一张，最后一张之后回到第一张，
 * 下方的指示器跟随当前页。点击打开广告的链接。
 */
public class AdsYunYingQsAd extends AbsFirstpageNodeQs implements View.OnClickListener, BitmapDownloadListener
{
    public ViewPager viewPager;
    public PageIndex pageIndicator;
    private final ArrayList<FixedAdItem> adItems = new ArrayList<FixedAdItem>();
    private final ArrayList<View> adViews = new ArrayList<View>();
    private AdsPagerAdapter pagerAdapter;
    /**
     * The task is given this view so it can reach the pager and index through the static
     * accessors; removeCallbacks must get this same instance to cancel it.
     */
    private final Runnable autoScrollTask = new AdsAutoScrollTask(this);
    /**
     * Starts true so setData does not schedule scrolling before the first onForeground;
     * onForeground clears it and onBackground sets it again.
     */
    private boolean autoScrollStopped = true;
    /**
     * Page shown, shared with the page-change listener and the scroll task; setData resets it to 0
     * for each new list.
     */
    private int currentIndex;
    private final UrlJumpHandler jumpHandler = new UrlJumpHandler();

    public AdsYunYingQsAd(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        viewPager = (ViewPager) findViewById(R.id.ads_viewpager);
        pagerAdapter = new AdsPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new AdsPageChangeListener(this));
        pageIndicator = new PageIndex(getContext());
        pageIndicator.setPosition(1);
        pageIndicator.setType(2);
        pageIndicator.setCurrentColor(getResources().getColor(R.color.ads_tab_indicator_sel_color));
        pageIndicator.setDefaultColor(getResources().getColor(R.color.ads_tab_indicator_unsel_color));
        // Stays hidden until setData receives at least one ad.
        setVisibility(View.GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // The indicator's top sits at 90% of the height, e.g. a height of 200 puts it at 180.
        int top = (int) (getHeight() * 0.9);
        // Adding getScrollX keeps the indicator at the visible left edge; the reverse translate
        // below restores the canvas for drawing that follows.
        canvas.translate(getScrollX(), top);
        pageIndicator.draw(canvas);
        canvas.translate(-getScrollX(), -top);
    }

    public static ArrayList<FixedAdItem> getAdItems(AdsYunYingQsAd ad)
    {
        return ad.adItems;
    }

    public static ArrayList<View> getAdViews(AdsYunYingQsAd ad)
    {
        return ad.adViews;
    }

    public static AdsPagerAdapter getPagerAdapter(AdsYunYingQsAd ad)
    {
        return ad.pagerAdapter;
    }

    public static Runnable getAutoScrollTask(AdsYunYingQsAd ad)
    {
        return ad.autoScrollTask;
    }

    public static boolean isAutoScrollStopped(AdsYunYingQsAd ad)
    {
        return ad.autoScrollStopped;
    }

    public static int getCurrentIndex(AdsYunYingQsAd ad)
    {
        return ad.currentIndex;
    }

    public static void setCurrentIndex(AdsYunYingQsAd ad, int index)
    {
        ad.currentIndex = index;
    }

    public static void increaseCurrentIndex(AdsYunYingQsAd ad)
    {
        ad.currentIndex++;
    }

    @Override
    protected void loadData(NodeEntity entity, NodeDataListener listener)
    {
        // A null owner marks these items as not belonging to a fixed-ad node; an empty list is not
        // delivered, so empty cached content keeps the current ads.
        ArrayList<FixedAdItem> items = entity == null ? null : FixedAdQs.parseAdItems(null, entity.content);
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
        // Unlike loadData, an empty list parsed here is delivered, and setData then clears and
        // hides the strip.
        ArrayList<FixedAdItem> items = FixedAdQs.parseAdItems(null, TextUtil.requestUrl(entity.url));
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
        // Any data that is not an ArrayList leaves both lists empty, so the strip is hidden below.
        if (data instanceof ArrayList)
        {
            adItems.addAll((ArrayList<FixedAdItem>) data);
        }
        for (FixedAdItem item : adItems)
        {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The item rides on its view as the tag so onClick can find its jump url.
            image.setTag(item);
            image.setOnClickListener(this);
            adViews.add(image);
        }
        currentIndex = 0;
        // The adapter is told of the new list before setCurrentItem, so the pager moves within the
        // new page count.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        pageIndicator.setCount(adItems.size());
        pageIndicator.setCurrentIndex(0);
        setVisibility(adItems.isEmpty() ? View.GONE : View.VISIBLE);
        // Places the images already at hand; this view is passed as the listener, so images still
        // downloading come back through the same method.
        onBitmapDownloadComplete();
        if (!autoScrollStopped)
        {
            // Rescheduled only while in the foreground.
            startAutoScroll();
        }
    }

    /** 放上已下载的广告图片，缺的在后台下载，到后再调用这里。 */
    @Override
    public void onBitmapDownloadComplete()
    {
        // adViews and adItems are built together in setData in the same order, so index i pairs a
        // view with its item.
        for (int i = 0; i < adViews.size(); i++)
        {
            ((ImageView) adViews.get(i)).setImageBitmap(FirstpageResourceManager.getInstance().getBitmap(getContext(),
                    adItems.get(i).imageUrl, this, true));
        }
    }

    private void startAutoScroll()
    {
        // Removing first leaves at most one pending task; with zero or one ad nothing is posted.
        viewPager.removeCallbacks(autoScrollTask);
        if (adItems.size() > 1)
        {
            viewPager.postDelayed(autoScrollTask, 4000);
        }
    }

    @Override
    public void onForeground()
    {
        autoScrollStopped = false;
        startAutoScroll();
    }

    @Override
    public void onBackground()
    {
        autoScrollStopped = true;
        viewPager.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onRemove()
    {
        // Removal stops scrolling the same way as going to the background.
        onBackground();
    }

    @Override
    public void onClick(View v)
    {
        FixedAdItem item = (FixedAdItem) v.getTag();
        jumpHandler.handleJump(null, item.jumpUrl, null, null, (Activity) getContext(), null, true, item.title);
    }
}
