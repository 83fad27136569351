/*
 * Runnable wrapper that calls WeituoFirstPage.runPendingAction on the stored page each time it
 * runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class RunnableTask implements Runnable
{
    final WeituoFirstPage page;

    public RunnableTask(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        WeituoFirstPage.runPendingAction(page);
    }
}
