/*
 * Feeds the ad carousel. Each page is an inflated image view for the ad at that index in the
 * HTADViewPapers list, filled from the image loader or with a default bitmap, and given a tap
 * listener that opens the ad. The page view itself is the key object that ViewPager tracks, and
 * every page is rebuilt when the data set changes.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.component.hengtai.HTADViewPapers;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class AdPagerAdapter extends PagerAdapter {
    final HTADViewPapers papers;
    
    public AdPagerAdapter(HTADViewPapers papers) {
        this.papers = papers;
    }

    @Override
    public int getCount() {
        
        return (HTADViewPapers.getAdList(papers) == null) ? 0 : HTADViewPapers.getAdList(papers).size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged,
        // so a new ad list is redrawn in full.
        return POSITION_NONE;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
    
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        AdViewHolder holder = new AdViewHolder();
        AdInfo ad = (AdInfo) HTADViewPapers.getAdList(papers).get(position);
        View view = View.inflate(papers.getContext(), R.layout.ad_viewpaer_xinan, null);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_ad);
        // With no image URL, the default bitmap is shown, the ad state is reset to 0, and no tap
        // listener is attached.
        if (ad.imageUrl == null || "".equals(ad.imageUrl)) {
            holder.imageView.setImageBitmap(HTADViewPapers.getDefaultBitmap(papers));
            HTADViewPapers.setAdState(papers, 0l);
        } else {
            Bitmap bitmap = HTADViewPapers.getImageLoader(papers).loadImage(ad.imageUrl, new ImageLoadCallback(this, holder), HTADViewPapers.getImageWidth(papers), HTADViewPapers.getImageHeight(papers));
            if (bitmap == null) {
                // A null bitmap from the loader leaves the default image showing until
                // ImageLoadCallback, which is handed to the loader, sets a bitmap on this same
                // holder.
                holder.imageView.setImageBitmap(HTADViewPapers.getDefaultBitmap(papers));
            } else {
                holder.imageView.setImageBitmap(bitmap);
            }
            holder.imageView.setOnClickListener(new AdClickListener(this, ad));
        }
        try {
            ((ViewPager) container).addView(view);
        } catch (IllegalStateException e) {
            Logger.warn("ADViewPapers", e.toString());
        }
        return view;
    }
}
