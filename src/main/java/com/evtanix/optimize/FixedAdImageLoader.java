/*
 * Fills each fixed ad view with its bitmap, pairing views and items by index. It registers
 * FixedAdLoaderCallback so the ad refreshes once a missing image has downloaded.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.firstpage.qs.FixedAdQs;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class FixedAdImageLoader implements Runnable
{
    final FixedAdQs ad;

    public FixedAdImageLoader(FixedAdQs ad)
    {
        this.ad = ad;
    }

    @Override
    public void run()
    {
        View fixedAdView = null;
        // There must be at least as many ad items as ad views, or looking up the item at the same
        // index throws.
        for (int i = 0; i < FixedAdQs.getAdViews(ad).size(); i++)
        {
            fixedAdView = (View) FixedAdQs.getAdViews(ad).get(i);

            Bitmap bitmap = FirstpageResourceManager.getInstance().getBitmap(HexinApplication.getInstance(), ((FixedAdItem) FixedAdQs.getAdItems(ad).get(i)).imageUrl,
                                        new FixedAdLoaderCallback(this), true);
            // Null or recycled bitmaps are skipped; the view keeps its current image until the
            // callback refresh.
            if (bitmap == null || bitmap.isRecycled())
            {
            }
            else
            {
                ImageView ivImage = (ImageView) fixedAdView.findViewById(R.id.ivImageView);
                ivImage.setImageBitmap(bitmap);
            }
        }
    }
}
