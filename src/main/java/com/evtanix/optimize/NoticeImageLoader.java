/*
 * Shows the notice icon once its bitmap is available. It fetches the bitmap through
 * FirstpageResourceManager, passing the notice view along, then swaps the text title for a round
 * icon.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.view.View;

import com.evtanix.android.component.firstpage.qs.NoticeViewPagerQs;

public class NoticeImageLoader implements Runnable
{
    final NoticeViewPagerQs view;

    public NoticeImageLoader(NoticeViewPagerQs view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = FirstpageResourceManager.getInstance().getBitmap(view.getContext(), 
                                        NoticeViewPagerQs.getIconUrl(view), 
                                        view,
                                        true);
        // A null bitmap leaves the title showing and the icon unchanged.
        if (bitmap != null)
        {
            Bitmap round = ThemeUtils.toRoundBitmap(bitmap);
            NoticeViewPagerQs.getNoticeIcon(view).setImageBitmap(round);
            NoticeViewPagerQs.getNoticeIcon(view).setVisibility(View.VISIBLE);
            NoticeViewPagerQs.getNoticeTitle(view).setVisibility(View.GONE);
        }
    }
}
