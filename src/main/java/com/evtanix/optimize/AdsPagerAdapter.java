/*
 * Pages the ad banner through the view list that AdsYunYingQsAd keeps for the given ad, one view
 * per page, adding each to the pager's container when shown and removing it when dropped.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.firstpage.qs.AdsYunYingQsAd;

/**
 * 运营广告条的各页，每页一张广告图片。
 */
public class AdsPagerAdapter extends PagerAdapter
{
    final AdsYunYingQsAd ad;

    public AdsPagerAdapter(AdsYunYingQsAd ad)
    {
        this.ad = ad;
    }

    @Override
    public int getCount()
    {
        return AdsYunYingQsAd.getAdViews(ad).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all pages
        // once the ad view list changes.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = AdsYunYingQsAd.getAdViews(ad).get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
