/*
 * Updates the ad's page indicator to the selected page and invalidates the ad so it redraws,
 * whether the page changed by swipe or by the auto-scroll task; the scroll callbacks do nothing.
 */
package com.evtanix.optimize;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.firstpage.qs.AdsYunYingQsAd;

public class AdsPageChangeListener implements ViewPager.OnPageChangeListener {
	final AdsYunYingQsAd ad;

	public AdsPageChangeListener(AdsYunYingQsAd ad) {
		this.ad = ad;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pageId) {
		if (AdsYunYingQsAd.getAdItems(ad) != null && AdsYunYingQsAd.getAdItems(ad).size() > pageId) {
		}
		ad.pageIndicator.setCurrentIndex(pageId);
		ad.invalidate();
	}

}
