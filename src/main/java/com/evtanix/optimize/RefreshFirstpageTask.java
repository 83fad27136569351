/*
 * Rebuilds or refreshes the first-page node views and then the ads, after recording in shared
 * preferences that the page has dynamic data.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.FirstpageNodeCreatorQs;

/**
 * 刷新首页数据的Runnable。
 */
public class RefreshFirstpageTask implements Runnable
{
    final FirstpageNodeCreatorQs creator;
    final boolean resumed;

    public RefreshFirstpageTask(FirstpageNodeCreatorQs creator, boolean resumed)
    {
        this.creator = creator;
        this.resumed = resumed;
    }

    @Override
    public void run()
    {
        // NodeConfigFetchTask reads this flag and skips a fetched config identical to the current
        // one only once the flag is true.
        SpUtil.putBoolean(creator.getContext(),
                "_sp_dynamic_firstpage_data",
                "sp_key_dynamic_firstpage_data", true);

        if (resumed)
        {
            // Views are cleared and recreated; the lifecycle node, if any, goes to the background
            // before the rebuild and back to the foreground after it.
            FirstpageNodeCreatorQs.clearNodeViews(creator);
            if (FirstpageNodeCreatorQs.getLifecycleNode(creator) != null) FirstpageNodeCreatorQs.getLifecycleNode(creator).onBackground();
            FirstpageNodeCreatorQs.createNodeViews(creator);
            if (FirstpageNodeCreatorQs.getLifecycleNode(creator) != null) FirstpageNodeCreatorQs.getLifecycleNode(creator).onForeground();
            FirstpageNodeCreatorQs.refreshNodeViews(creator, true);
        }
        else
        {
            // Without resumed, the existing views are refreshed in place.
            FirstpageNodeCreatorQs.refreshNodeViews(creator, false);
        }

        creator.refreshAdQs();
    }
}
