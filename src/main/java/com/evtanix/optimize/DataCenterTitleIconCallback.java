/*
 * Holds the node and, when the title icon's download completes, has the node load the title icon
 * again now that its bitmap is available.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.DataCenterNodeQS;

/**
 * 数据中心标题图标下载到后显示它。
 */
public class DataCenterTitleIconCallback implements BitmapDownloadListener
{
    final DataCenterNodeQS node;

    public DataCenterTitleIconCallback(DataCenterNodeQS node)
    {
        this.node = node;
    }

    @Override
    public void onBitmapDownloadComplete()
    {
        DataCenterNodeQS.forwardLoadTitleIcon(node);
    }
}
