/*
 * Download listener that refreshes the given fixed ad's images when a bitmap completes.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.FixedAdQs;

public class FixedAdBitmapListener implements BitmapDownloadListener
{
    final FixedAdQs ad;

    public FixedAdBitmapListener(FixedAdQs ad)
    {
        this.ad = ad;
    }

    @Override
    public void onBitmapDownloadComplete()
    {
        FixedAdQs.refreshImages(ad);
    }
}
