/*
 * When a fixed ad bitmap finishes downloading, refreshes the images of the ad that the
 * FixedAdImageLoader was built for.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.FixedAdQs;

/**
 * 图片加载完成回调的内部类。
 *
 */
class FixedAdLoaderCallback implements BitmapDownloadListener
{
    final FixedAdImageLoader loader;

    FixedAdLoaderCallback(FixedAdImageLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onBitmapDownloadComplete()
    {
        FixedAdQs.refreshImages(loader.ad);
    }
}
