/*
 * When run, it animates the grid's pager back to page 0, then has the owner record that the
 * demonstration is done.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.EntryListQs;

/**
 * 九宫格第一次显示多页时，演示翻到后面的页之后，再翻回第一页，并记下已演示过。
 */
public class AutoScrollRunnable implements Runnable
{
    final EntryListQs owner;

    public AutoScrollRunnable(EntryListQs owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        EntryListQs.getViewPager(owner).setCurrentItem(0, true);
        owner.setAutoScrollComplete();
    }
}
