/*
 * Serves the owner's prebuilt GridViews as ViewPager pages, adding and removing the same view
 * objects instead of creating new ones.
 */
package com.evtanix.optimize;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evtanix.android.component.firstpage.qs.EntryListQs;

import java.util.ArrayList;

/**
 * 九宫格的各页，每页一个 GridView。数据变化后所有页都重新放入。
 */
public class EntryPagerAdapter extends PagerAdapter
{
    final EntryListQs owner;

    public EntryPagerAdapter(EntryListQs owner)
    {
        this.owner = owner;
    }

    @Override
    public int getCount()
    {
        ArrayList<GridView> pages = EntryListQs.getPages(owner);
        // A null page list counts as zero pages, so the pager shows nothing before the pages are
        // built.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The page view is itself the key object that instantiateItem returns, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // since no page reports a kept position.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        GridView page = EntryListQs.getPages(owner).get(position);
        // A reused GridView may still sit in an old container, and adding a view that already has
        // a parent throws IllegalStateException.
        if (page.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page, EntryListQs.getPageLayoutParams(owner));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
