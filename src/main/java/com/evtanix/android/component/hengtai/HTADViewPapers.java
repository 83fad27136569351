/*
 * Shows a banner ViewPager of ads, filled from an AdLoader started in the constructor with
 * msgHandler. setImage installs a loaded list and starts pages turning every four seconds;
 * setDeafaultImage falls back to the bundled picture. The message handler, switch handler, scroll
 * task and adapter are each built with this pager. They read or change its list, state, index and
 * default bitmap through the static accessors.
 */
package com.evtanix.android.component.hengtai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.evtanix.optimize.AdInfo;
import com.evtanix.optimize.AdLoader;
import com.evtanix.optimize.AdPagerAdapter;
import com.evtanix.optimize.AdPapersHandler;
import com.evtanix.optimize.AdSwitchHandler;
import com.evtanix.optimize.AutoScrollTask;
import com.evtanix.optimize.ImageLoader;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 恒泰首页广告条: the ads of R.string.ht_firstpage_ad, one a page, turning every few seconds; the
 * default picture while there are none.
 */
public class HTADViewPapers extends ViewPager
{
	/**
	 * Milliseconds both before the first turn and between later turns.
	 */
	private static final long SCROLL_DELAY = 4000;

	private final AdPapersHandler msgHandler = new AdPapersHandler(this);

	private final AdSwitchHandler switchHandler = new AdSwitchHandler(this);

	private final AutoScrollTask scrollTask = new AutoScrollTask(this, msgHandler);

	private final AdPagerAdapter adapter = new AdPagerAdapter(this);

	private ArrayList<AdInfo> adList;

	/**
	 * Starts at 1 before any list comes and becomes the list's size in setImage. It may also be
	 * changed through setAdState.
	 */
	private long adState = 1;

	private int currentIndex;

	private Bitmap defaultBitmap;

	public HTADViewPapers(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Decoded once here, so setDeafaultImage and getDefaultBitmap reuse the same bitmap.
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.firstpage_node_bg_img);
		setAdapter(adapter);
		// Loading starts at construction, so adList stays null until setImage or setDeafaultImage
		// sets the pager's content.
		TaskExecutor.getInstance().execute(new AdLoader(msgHandler, "hengtai", context));
	}

	public void setImage(ArrayList<AdInfo> list)
	{
		adList = list;
		adState = list.size();
		currentIndex = 0;
		adapter.notifyDataSetChanged();
		msgHandler.removeCallbacks(scrollTask);
		// The runnable reposts itself after each run. The first turn comes 4 seconds after the
		// list is set, and turns then repeat every SCROLL_DELAY.
		msgHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				scrollTask.run();
				msgHandler.postDelayed(this, SCROLL_DELAY);
			}
		}, SCROLL_DELAY);
	}

	public void setDeafaultImage()
	{
		adList = null;
		adapter.notifyDataSetChanged();
		// Clears the list before notifying the adapter, then puts the default bitmap behind the
		// pager as its background.
		setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), defaultBitmap));
	}

	public static ArrayList<AdInfo> getAdList(HTADViewPapers papers)
	{
		return papers.adList;
	}

	public static long getAdState(HTADViewPapers papers)
	{
		return papers.adState;
	}

	public static void setAdState(HTADViewPapers papers, long state)
	{
		papers.adState = state;
	}

	public static int getCurrentIndex(HTADViewPapers papers)
	{
		return papers.currentIndex;
	}

	public static void setCurrentIndex(HTADViewPapers papers, int index)
	{
		papers.currentIndex = index;
	}

	public static Bitmap getDefaultBitmap(HTADViewPapers papers)
	{
		return papers.defaultBitmap;
	}

	public static ImageLoader getImageLoader(HTADViewPapers papers)
	{
		return ImageLoader.getInstance();
	}

	public static int getImageWidth(HTADViewPapers papers)
	{
		return papers.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getImageHeight(HTADViewPapers papers)
	{
		// A third of the screen width: on a 1080-pixel-wide screen the picture is 1080 by 360.
		return papers.getResources().getDisplayMetrics().widthPixels / 3;
	}

	public static AdSwitchHandler getSwitchHandler(HTADViewPapers papers)
	{
		return papers.switchHandler;
	}
}
