/*
 * Posted as a task, so the node's adapter is notified on the thread that runs it, which for grid
 * views must be the main thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.DataCenterNodeQS;

/**
 * 在界面线程重画数据中心的格子。
 */
public class DataCenterRefreshRunnable implements Runnable
{
    final DataCenterNodeQS node;

    public DataCenterRefreshRunnable(DataCenterNodeQS node)
    {
        this.node = node;
    }

    @Override
    public void run()
    {
        DataCenterNodeQS.getAdapter(node).notifyDataSetChanged();
    }
}
