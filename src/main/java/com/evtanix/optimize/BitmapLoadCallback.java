package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片下载后的逻辑回调。
 */
class BitmapLoadCallback extends RequestCallback<Bitmap>
{
    final FirstpageResourceManager loader;
    final boolean cacheEnabled;
    final Context context;
    final String url;
    final String cacheKey;
    final BitmapDownloadListener listener;

    BitmapLoadCallback(FirstpageResourceManager loader, boolean cacheEnabled, Context context, String url, String cacheKey, BitmapDownloadListener listener)
    {
        super();
        this.loader = loader;
        this.cacheEnabled = cacheEnabled;
        this.context = context;
        this.url = url;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    /**
     * When caching is on and a bitmap arrived, it is saved to disk and the url stays in
     * downloadingUrls. Otherwise the url is removed here. A null bitmap adds nothing to the memory
     * cache and does not call the listeners.
     */
    @Override
    public void onSuccess(int code, HttpResult<Bitmap> response)
    {
        Bitmap bitmap = response.getBody();
        // The listeners that asked for the url while it was downloading are told as well.
        List<BitmapDownloadListener> waiting = new ArrayList<BitmapDownloadListener>();
        synchronized (loader.downloadingUrls)
        {
            List<BitmapDownloadListener> asked = loader.downloadingUrls.get(url);
            if (asked != null)
            {
                waiting.addAll(asked);
                asked.clear();
            }
        }

        if (bitmap != null && cacheEnabled)
        {
            // The cache directory is prepared before saveBitmap writes into it.
            loader.prepareCacheDir(context);
            TextUtil.saveBitmap(bitmap, url, context);
        }
        else
        {
            loader.downloadingUrls.remove(url);
        }

        if (bitmap != null)
        {
            synchronized (ImageLoader.getInstance().getCacheLock())
            {
                // Stored under cacheKey, not url, so lookups must use the same key.
                ImageLoader.getInstance().putBitmap(cacheKey, bitmap);
            }
            if (listener != null)
            {
                listener.onBitmapDownloadComplete();
            }
            for (BitmapDownloadListener other : waiting)
            {
                other.onBitmapDownloadComplete();
            }
        }
    }

    @Override
    public void onFailure(int code, HttpResult<Bitmap> response)
    {
        // On failure the url is removed only when there is no data or caching is off.
        if (response.getBody() == null || cacheEnabled == false)
        {
            loader.downloadingUrls.remove(url);
        }
    }
}
