/*
 * Download listener for the news node's icon: when the bitmap finishes loading, it asks the node
 * to refresh.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.TZCKZixunNodeQs;

class ZixunImageCallback implements BitmapDownloadListener
{
    final ZixunImageLoadTask task;

    ZixunImageCallback(ZixunImageLoadTask task)
    {
        this.task = task;
    }

    /**
     * bitmap下载完成之后的回调。
     */
    @Override
    public void onBitmapDownloadComplete()
    {
        TZCKZixunNodeQs.requestRefresh(task.node);
    }
}
