/*
 * Runs when an item icon finishes downloading and asks the node to post a grid refresh, so the
 * cells bind again with the bitmap.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.DataCenterNodeQS;

/**
 * 数据中心某项的图标下载到后刷新格子。
 */
public class DataCenterItemIconCallback implements BitmapDownloadListener
{
    final DataCenterNodeQS node;

    public DataCenterItemIconCallback(DataCenterNodeQS node)
    {
        this.node = node;
    }

    @Override
    public void onBitmapDownloadComplete()
    {
        DataCenterNodeQS.forwardPostRefresh(node);
    }
}
