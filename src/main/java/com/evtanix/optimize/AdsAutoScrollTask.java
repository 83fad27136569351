/*
 * Moves the ad's banner pager one page forward, wrapping from the last page to page 0, then
 * reposts the ad's auto-scroll task after 4000 ms. The loop continues until auto-scroll is stopped
 * or the pager or adapter is null.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.AdsYunYingQsAd;

/**
 * 广告条内容自动回调
 * 
 */
public class AdsAutoScrollTask implements Runnable {
	final AdsYunYingQsAd ad;

	public AdsAutoScrollTask(AdsYunYingQsAd ad) {
		this.ad = ad;
	}

	@Override
	public void run() {
		if (!AdsYunYingQsAd.isAutoScrollStopped(ad) && ad.viewPager != null) {
			if (AdsYunYingQsAd.getPagerAdapter(ad) != null) {
				int index = AdsYunYingQsAd.getCurrentIndex(ad);
				int size = AdsYunYingQsAd.getPagerAdapter(ad).getCount();
				// With 3 pages, index 2 is the last one, so it goes to the else branch and wraps
				// to 0.
				if (index < size - 1) {
					ad.viewPager.setCurrentItem(index + 1);
					AdsYunYingQsAd.increaseCurrentIndex(ad);
				} else if (index >= size - 1) {
					ad.viewPager.setCurrentItem(0);
					AdsYunYingQsAd.setCurrentIndex(ad, 0);
				}
				if (ad.viewPager.getHandler() != null) {
					ad.viewPager.getHandler().removeCallbacks(AdsYunYingQsAd.getAutoScrollTask(ad));
				}
				ad.viewPager.postDelayed(AdsYunYingQsAd.getAutoScrollTask(ad), 4000);
			}
		}
	}

}
