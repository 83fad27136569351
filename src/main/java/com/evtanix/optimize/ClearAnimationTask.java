/*
 * Runnable that stops any animation on the page's animated view and then passes the stored table
 * to the page's data update.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

import java.util.Hashtable;

public class ClearAnimationTask implements Runnable
{
    final WeituoFirstPage page;
    final Hashtable table;

    public ClearAnimationTask(WeituoFirstPage page, Hashtable table)
    {
        this.page = page;
        this.table = table;
    }

    @Override
    public void run()
    {
        if (WeituoFirstPage.getAnimatedView(page) != null) {
            WeituoFirstPage.getAnimatedView(page).clearAnimation();
        }

        // This runs even when there is no animated view, so the data update never depends on one
        // existing.
        WeituoFirstPage.updateData(page, table);
    }
}
