/*
 * Runnable that tells the page's refresh view, as returned by getRefreshView, that its refresh is
 * complete.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class RefreshCompleteTask implements Runnable
{
    final WeituoFirstPage page;

    public RefreshCompleteTask(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        WeituoFirstPage.getRefreshView(page).onRefreshComplete();
    }
}
