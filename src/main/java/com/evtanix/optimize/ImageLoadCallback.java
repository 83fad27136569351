/*
 * Puts the bitmap that the image loader delivers into the page's image view; a missing bitmap or
 * URL shows the carousel's default bitmap instead.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;

import com.evtanix.android.component.hengtai.HTADViewPapers;

/**
 * 广告图片下载的回调
 */
class ImageLoadCallback implements ImageLoadListener {
    final AdPagerAdapter adapter;
    final AdViewHolder holder;
    
    ImageLoadCallback (AdPagerAdapter adapter, AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // The holder is the one created for this page in AdPagerAdapter.instantiateItem.
        if (bitmap != null && url != null) {
            holder.imageView.setImageBitmap(bitmap);
            
        } else {
            holder.imageView.setImageBitmap(HTADViewPapers.getDefaultBitmap(adapter.papers));
        }
    }
}
