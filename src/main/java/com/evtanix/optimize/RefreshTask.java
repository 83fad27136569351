/*
 * Runnable wrapper whose only action is to call WeituoFirstPage.refresh on the stored page.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class RefreshTask implements Runnable
{
    final WeituoFirstPage page;

    public RefreshTask(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        WeituoFirstPage.refresh(page);
    }
}
