/*
 * Bridges the ViewPager callbacks to EntryListQs, moving the page indicator on selection and
 * ending the auto scroll on a user drag.
 */
package com.evtanix.optimize;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.firstpage.qs.EntryListQs;

/**
 * 九宫格翻页时指示器跟随当前页；用户自己翻过页后不再自动演示翻页。
 */
public class EntryPageChangeListener implements ViewPager.OnPageChangeListener
{
    final EntryListQs owner;

    public EntryPageChangeListener(EntryListQs owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Sets the indicator index, then invalidates the owner so the indicator is redrawn at the
        // new page.
        EntryListQs.getPageIndex(owner).setCurrentIndex(position);
        owner.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Only a drag counts: page changes made in code go through settling and idle, so they
        // never stop the auto scroll.
        if (state == ViewPager.SCROLL_STATE_DRAGGING)
        {
            owner.setAutoScrollComplete();
        }
    }
}
