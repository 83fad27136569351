/*
 * Loads the news node's icon from its more URL through FirstpageResourceManager and shows it as a
 * round image.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.view.View;

import com.evtanix.android.component.firstpage.qs.TZCKZixunNodeQs;
import com.evtanix.plat.android.HexinApplication;

public class ZixunImageLoadTask implements Runnable
{
    final TZCKZixunNodeQs node;

    public ZixunImageLoadTask(TZCKZixunNodeQs node)
    {
        this.node = node;
    }

    @Override
    public void run()
    {
        // When the URL is not valid, loading is skipped entirely.
        if (node.isValidUrl(TZCKZixunNodeQs.getMoreUrl(node)))
        {
            Bitmap bitmap = FirstpageResourceManager.getInstance().getBitmap(HexinApplication.getInstance(),
                                        TZCKZixunNodeQs.getMoreUrl(node),
                                        new ZixunImageCallback(this), true);

            // A null bitmap leaves the icon as it is; ZixunImageCallback asks the node to refresh
            // once the download completes.
            if (bitmap != null)
            {
                Bitmap round = ThemeUtils.toRoundBitmap(bitmap);
                TZCKZixunNodeQs.getIconView(node).setImageBitmap(round);
                TZCKZixunNodeQs.getIconView(node).setVisibility(View.VISIBLE);
            }
        }
    }
}
